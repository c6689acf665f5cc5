package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.awards.redeem.PhysicalStampAwardDialog

/**
 * Follows a circular reveal of the stamp dialog's reveal root: kind 0 grows it, so the root shows
 * from the start; kind 1 shrinks it, so the root is hidden once the circle has closed.
 */
class RevealListener(val kind: Int, private val dialog: PhysicalStampAwardDialog) : AnimatorListenerAdapter() {

    private val revealRoot: View
        get() = dialog.binding.revealRoot

    override fun onAnimationStart(animation: Animator) {
        if (kind == 0) revealRoot.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind == 1) revealRoot.visibility = View.INVISIBLE
    }
}
