package app.widgets

import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.android.stripecardscan.cardscan.CardScanFragment

// The touch listeners that R8 merged into TouchListener from libraries: the Stripe card scan
// activity and fragment handlers (kinds 1 and 2) and a bottom sheet dialog fragment's pass-through
// of touches (kind 3, reading the fragment's private dismissed state). No app code builds these
// kinds; the app's kinds 0 and 4 are in TouchListener.kt.
class TouchListenerLibrary(
    val kind: Int,
    val target: Any,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            1 -> CardScanActivity.x(target as CardScanActivity, v, event)
            2 -> CardScanFragment.A(target as CardScanFragment, v, event)
            3 -> {
                val fragment = target as BottomSheetDialogFragment
                // Touches are forwarded to the host activity only while the dialog is added and
                // not dismissed. Otherwise the result of performClick is returned.
                if (!fragment.dismissed && fragment.isAdded) {
                    val activity = fragment.activity
                    if (activity != null) {
                        activity.dispatchTouchEvent(event)
                        return true
                    }
                }
                v.performClick()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
