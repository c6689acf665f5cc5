package app.error.handling

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * A custom [Animation] subclass that animates the height of a [View].
 *
 * @param view The [View] to be animated.
 * @param targetHeight The height the animation scales with.
 * @param mode `0` collapses the view until it is [View.GONE]; any other value
 *             expands it and ends at [ViewGroup.LayoutParams.WRAP_CONTENT].
 */
class ResizeAnimation(
    val view: View,
    val targetHeight: Int,
    val mode: Int
) : Animation() {

    /**
     * Determines whether animation bounds will change.
     *
     * Both modes change the view's dimensions, so this always returns true.
     */
    override fun willChangeBounds(): Boolean {
        // Both modes report true, since either one changes the view's height.
        return when (mode) {
            0 -> true
            else -> true
        }
    }

    /**
     * Applies the interpolated animation transformation to the view.
     *
     * The [interpolatedTime] represents the animation progress between `0.0`
     * (start of animation) and `1.0` (end of animation).
     *
     * - mode `0`: shrinks the view height from [targetHeight] toward zero.
     *   When the animation reaches completion, the view visibility is set to
     *   [View.GONE].
     *
     * - other modes: grows the view height toward [targetHeight] and sets it to
     *   [ViewGroup.LayoutParams.WRAP_CONTENT] when the animation completes.
     *
     * After modifying the layout parameters, [View.requestLayout] is called
     * so that Android applies the new measurement.
     *
     * @param interpolatedTime Normalized animation progress.
     * @param t Transformation holder provided by the animation system.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        when (mode) {
            0 -> {
                // The last frame hides the view without setting its height to zero; the height
                // keeps the previous frame's value.
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    // Requires the view to already have layout params.
                    val params = view.layoutParams
                    // Example: targetHeight 200 at time 0.25 gives 200 - 50 = 150; toInt truncates
                    // toward zero.
                    params.height = targetHeight - (targetHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }
            else -> {
                // At exactly 1f the height becomes WRAP_CONTENT, so the end size follows the
                // content rather than targetHeight; earlier frames give e.g. 200 × 0.25 = 50.
                view.layoutParams.height = if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }
}
