/*
 * Handles two-argument callbacks for the location screen, with the action picked by kind. Kind 0
 * shows a favourites popup menu anchored to a view and returns whether it was shown. Every other
 * kind returns a pair made of the sheet's minimum offset and a rect's bottom edge.
 */
package app.locations2

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvono.peppersdk.model.locations.Location
import app.util2.AppUtils

class SheetCallbacks(
    private val fragment: LocationFilterFragment,
    private val kind: Int,
) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val f = fragment
        when (kind) {
            0 -> {
                val l = p1 as Location
                val v = p2 as View
                // While visible locations are off, no menu is shown and the result is false.
                if (!f.viewModel.visibleLocations.value) return false
                PopupMenu(f.requireContext(), v, Gravity.CENTER).apply {
                    // Exactly one item is added: id 1 when the location is already a favourite, id
                    // 0 when it is not.
                    if (f.viewModel.favoritesRepository.isFavorite(l.id)) {
                        menu.add(0, 1, 0, 2131886881)
                    } else {
                        menu.add(0, 0, 0, 2131886880)
                    }
                    setOnMenuItemClickListener(LocationMenuListener(f, l))
                    show()
                }
                return true
            }
            else -> {
                val child = p2 as Rect
                val behavior = AppUtils.bottomSheetBehavior(f.binding.locationsCard) as BottomSheetBehavior<*>
                val offsets = f.binding.mapViewContainer.layoutParams as ViewGroup.MarginLayoutParams
                // The base is -1 with fit-to-contents and the expanded offset otherwise, minus the
                // map container's bottom margin. Example: expanded offset 200 and margin 48 give
                // 152; fit-to-contents with margin 48 gives -49.
                val min = (if (behavior.isFitToContents) -1 else behavior.expandedOffset) - offsets.bottomMargin
                val r = Pair(min, child.bottom)
                return r
            }
        }
    }
}
