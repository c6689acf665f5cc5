/*
 * Turns a tap into one of five actions picked by mode: modes 0, 2 and any other value write
 * resumedState, 1 goes to checkout through the presenter's screen, and 3 pushes the search screen.
 */
package features.preorder.menu

import android.view.View
import app.preorder.handlers.PreOrderPresenter
import app.preorder.handlers.SearchDestination

// Click listeners of the categories screen; mode selects the action.
class ClickHandler(private val fragment: PreOrderMenuCategoriesFragment, private val mode: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                // Writes only when the subject holds true, so tapping the scrim while it is
                // already false emits nothing.
                if (fragment.resumedState.value == true)
                    fragment.resumedState.onNext(false)

            }
            1 -> fragment.presenter.screen.onBackPressed()
            2 -> fragment.resumedState.onNext(true)
            3 -> (fragment.presenter.parentPresenter3 as PreOrderPresenter).pushScreen(SearchDestination)
            else -> fragment.resumedState.onNext(false)
        }
    }
}
