package app.checkout.flow

import android.view.View
import app.dialog.StatusDialog
import app.input.FragmentInputBinding
import app.predictiveback.PredictiveBackCallback
import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Work posted to run after the current layout pass or animation; [kind] picks what [target] is:
 * - 4: an input form's binding; submits the form as its second button would.
 * - 22: a status dialog; shows it.
 * - 25: a carousel's layout manager; lays the carousel out again after its size changed.
 * - 27: a predictive back callback whose gesture was cancelled; shows its content again.
 */
class LayoutPostRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as FragmentInputBinding).secondButton.performClick()
            22 -> (target as StatusDialog).show()
            25 -> (target as CarouselLayoutManager).requestLayout()
            27 -> with(target as PredictiveBackCallback) {
                contentView?.visibility = View.VISIBLE
                fragmentContainer?.visibility = View.VISIBLE
                animator = null
            }
            else -> throw IllegalArgumentException("Unknown post kind $kind")
        }
    }
}
