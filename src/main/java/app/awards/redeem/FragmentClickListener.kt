/*
 * Handles clicks on the physical stamp award dialog, with actionType choosing among closing the
 * reveal, dismissing, changing the view model's mode and opening the award. Code 0 deselects every
 * stamp. When the fragment has a view, it also collapses the reveal view with a circular
 * animation, and FragmentAnimatorListener handles the animation's end. The mode and award branches
 * reach their state through the dialog's presenter, cast to StampViewModel.
 */
package app.awards.redeem

import android.view.View
import android.view.ViewAnimationUtils
import com.dorvono.peppersdk.model.awards.Award
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.sqrt

class FragmentClickListener(
    private val fragment: PhysicalStampAwardDialog,
    private val actionType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = this.fragment
        when (actionType) {
            0 -> {
                val stamps = fragment.binding.stamps.items
                Sequence { stamps.iterator() }.forEach { it.selected = false }
                val view2 = fragment.view
                if (view2 != null) {
                    val revealView = fragment.binding.revealHolder.revealView
                    val w = revealView.width
                    val h = revealView.height
                    val cx = w / 2
                    val cy = h / 2
                    // Example: a 301 by 500 view gives cx 150 and cy 250. maxOf picks 151 and 250,
                    // whose squares 22801 and 62500 sum to 85301, and its root rounds up to 293.
                    // The circle therefore starts covering every corner and shrinks to 0.
                    val maxRadius = maxOf(w - cx, cx).toDouble().pow(2)
                    val maxRadius2 = maxOf(h - cy, cy).toDouble().pow(2)
                    // Distance from the centre to the farthest corner
                    val radius =
                        ceil(sqrt(maxRadius2 + maxRadius)).toInt()
                    val anim = ViewAnimationUtils.createCircularReveal(
                        revealView,
                        cx,
                        cy,
                        radius.toFloat(),
                        0f,
                    )
                    anim.addListener(FragmentAnimatorListener(fragment, 0))
                    anim.setDuration(450L)
                    anim.start()
                    return
                }
            }

            1 -> {
                // A dismissal that is already pending is not repeated; dismissAllowingStateLoss
                // also works after the state has been saved.
                if (!fragment.isDismissPending) {
                    fragment.dismissAllowingStateLoss()
                    return
                }
            }

            2 -> {
                (fragment.getPresenter() as StampViewModel).advanceMode()
            }

            3 -> {
                val stampHelpState = (fragment.getPresenter() as StampViewModel).modeState
                // Emits HELP only when it is not already the current mode, so observers get no
                // duplicate value.
                if (stampHelpState.value != AwardNavTarget.HELP) {
                    stampHelpState.onNext(AwardNavTarget.HELP)
                    return
                }
            }

            4 -> {
                (fragment.getPresenter() as StampViewModel).advanceMode()
                return
            }

            else -> {
                // The award state must hold an Award at click time; a null or any other value
                // fails at the cast.
                fragment.navigationCallback.openAward(
                    (fragment.getPresenter() as StampViewModel).awardState.value as Award
                )
            }
        }
    }
}
