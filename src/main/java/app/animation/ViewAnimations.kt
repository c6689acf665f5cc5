package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** Animators shared by the app's screens. */
object ViewAnimations {

    /** Scales [view] uniformly from [from] to [to] about its pivot; the caller starts it. */
    @JvmStatic
    fun scaleAnimator(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
    )
}
