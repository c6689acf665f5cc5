/*
 * Touch handling chosen by kind. Kind 0 forwards multi-finger positions to a stamp detector view.
 * Any other kind treats the target as the menu search fragment and, on a touch outside the search
 * bar while the keyboard is up, hides the keyboard and clears the search field's focus.
 */
package app.widgets

import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import binding.OrderMenuSearchBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.renvalia.RenvaLiaFragment
import app.util2.AppUtils
import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView
import com.elnono.tenants.tenantname.databinding.FragmentOrderMenuSearchBinding

/**
 * kind picks the handler: 0 StampDetectorView, 1 and 2 delegate to the card-scan helpers, 3
 * BottomSheetDialogFragment, anything else RenvaLiaFragment.
 */
class TouchListener(
    val kind: Int,
    val target: Any,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val view = target as StampDetectorView
                // Without a detection callback, touches are left to the view. With one, every
                // event is consumed, even though only secondary-pointer downs are reported.
                if (view.detectionCallback != null) {
                    val action = event.actionMasked
                    val pointerCount = event.pointerCount

                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        // Captures every pointer currently down, not just the new one, so a second
                        // finger reports two points.
                        val pointsPerTouch = ArrayList<PointF>(pointerCount)
                        for (i in 0 until pointerCount) {
                            pointsPerTouch.add(PointF(event.getX(i), event.getY(i)))
                        }

                        view.emitTouches(pointsPerTouch)
                    }
                    true
                } else {
                    false
                }
            }
            else -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val fragment = target as RenvaLiaFragment
                    val binding = fragment.binding as FragmentOrderMenuSearchBinding
                    val root: CoordinatorLayout = binding.root
                    if (AppUtils.isKeyboardVisible(root)) {
                        val outRect = Rect()
                        binding.searchBar.getGlobalVisibleRect(outRect)
                        // The raw coordinates are screen-based and so are comparable with the
                        // global visible rect. Touches inside the search bar leave the keyboard
                        // open.
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            AppUtils.hideKeyboard(binding.searchInput, true)
                            binding.searchInput.clearFocus()
                        }
                    }
                }
                // Returns false so the touch still reaches the views beneath after the keyboard is
                // dismissed.
                false
            }
        }
    }
}

/** The search card of the search screen, under the name the touch handler reads. */
private val FragmentOrderMenuSearchBinding.searchBar get() = searchCard

/** The search field of the search screen, under the name the touch handler reads. */
private val FragmentOrderMenuSearchBinding.searchInput get() = searchText
