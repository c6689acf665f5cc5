package util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/** Height animations that open and close a section in place. */
object DeviceUtils {

    /**
     * Shows [view] and grows it from 0 to its measured height over [duration] ms; null when it is
     * already shown.
     */
    @JvmStatic
    fun expandAnimation(view: View, duration: Long): Animation? {
        if (view.visibility == View.VISIBLE) return null
        val parentWidth = (view.parent as? View)?.width ?: 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, if (parentWidth > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val target = view.measuredHeight
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        return heightAnimation(view, duration) { t ->
            if (t >= 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (target * t).toInt().coerceAtLeast(1)
        }
    }

    /**
     * Shrinks [view] from its height to 0 over [duration] ms and then hides it; null when it is
     * already hidden.
     */
    @JvmStatic
    fun collapseAnimation(view: View, duration: Long): Animation? {
        if (view.visibility != View.VISIBLE) return null
        val initial = view.measuredHeight
        return heightAnimation(view, duration) { t ->
            if (t >= 1f) {
                view.visibility = View.GONE
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                initial - (initial * t).toInt()
            }
        }
    }

    private fun heightAnimation(view: View, duration: Long, heightAt: (Float) -> Int) =
        object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.layoutParams.height = heightAt(interpolatedTime)
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }.apply { this.duration = duration }
}
