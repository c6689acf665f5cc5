/*
 * When the animation ends, switches the dialog to the stored target with false as the second
 * argument, and only then invokes the callback.
 */
package app.awards.redeem

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    private val fragment: PhysicalStampAwardDialog,
    private val state: AwardNavTarget,
    private val callback: SwitchCallable,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val state = this.state
        this.fragment.switchMode(state, false)
        this.callback.invoke()
    }
}
