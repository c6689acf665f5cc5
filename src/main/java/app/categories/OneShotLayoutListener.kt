/*
 * Layout-change listener that removes itself on the first layout it sees and scrolls a list so a
 * given category comes into view; kind decides what target and argument must be. Kind 0 scrolls
 * the category picker's ScrollView to a card, and kind 1 scrolls the pre-order fragment's
 * RecyclerView to a category's index; any other kind throws. Target and argument are cast without
 * checks, so the wrong types for a kind fail with a ClassCastException at layout time.
 */
package app.categories

import android.content.res.Resources
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.flow.CallbackAdapter
import app.dispatch2.DispatchRunnable
import app.filters.AbstractMenuCategory
import app.preorder2.PreOrderBasketPresenter
import app.preorder2.PreOrderMainFragment
import app.scroll.ParcelCreator
import app.ui2.DispatchWrapper
import app.util2.AppUtils
import binding.PreOrderMainBinding
import com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker.CategoriesPickerContainer

class OneShotLayoutListener(
    private val kind: Int,
    private val target: Any,

    private val argument: Any
):
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        when (kind) {
            0 -> {
                // Removed first so the scroll happens once, even when later layouts follow.
                view.removeOnLayoutChangeListener(this)

                val categoryTop: Int =
                    (target as CategoryCardView).getTop()

                val container: CategoriesPickerContainer =
                    argument as CategoriesPickerContainer

                val scrollView: ScrollView =
                    container.scrollView

                val res: Resources = container.resources

                // The card ends up 16 dp below the cards' top padding. For example, a card top of
                // 400 px, 16 dp = 32 px at density 2 and padding 8 gives 360. ScrollView clamps a
                // negative result to 0.
                scrollView.scrollTo(
                    0,
                    categoryTop - AppUtils.dpToPx(16f, res)
                        .toInt() - container.container.paddingTop
                )
            }
            1 -> {
                view.removeOnLayoutChangeListener(this)
                val fragment =
                    target as PreOrderMainFragment
                val layoutManager: RecyclerView.LayoutManager? =
                    (fragment.binding as PreOrderMainBinding).recyclerView
                        .getLayoutManager()
                // If the layout manager is not linear, the list stays where it is.
                val layoutManager1: LinearLayoutManager? =
                    layoutManager as? LinearLayoutManager
                // Offset 0 puts the category's item flush with the top of the list.
                layoutManager1?.scrollToPositionWithOffset(
                    (fragment.presenter as PreOrderBasketPresenter).indexOfCategory(argument as AbstractMenuCategory),
                    0
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/**
 * The container's scroll view: the first child the container adds to itself. (The container keeps
 * its own field private; a member of that name, once visible, takes over from this one.)
 */
private val CategoriesPickerContainer.scrollView: ScrollView
    get() = getChildAt(0) as ScrollView

/** The linear layout holding the category cards, the scroll view's only child. */
private val CategoriesPickerContainer.container: android.widget.LinearLayout
    get() = scrollView.getChildAt(0) as android.widget.LinearLayout
