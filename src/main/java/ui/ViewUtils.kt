package ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/** View helpers for the sign-up screens. */
object ViewUtils {

    /** Shows [view] when [visible], otherwise removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun dpToPx(dp: Float, resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    /**
     * Shakes [view] sideways [shakes] times around [restTranslation] within [duration] ms, ending
     * where it started; each swing is 8 dp.
     */
    @JvmStatic
    fun createShakeAnimator(view: View, duration: Long, restTranslation: Float, shakes: Int): Animator {
        val swing = dpToPx(8f, view.resources)
        val values = FloatArray(shakes * 2 + 2)
        values[0] = restTranslation
        for (i in 1..shakes * 2) {
            values[i] = restTranslation + if (i % 2 == 1) swing else -swing
        }
        values[values.lastIndex] = restTranslation
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, *values).setDuration(duration)
    }
}
