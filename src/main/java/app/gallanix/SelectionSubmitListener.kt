package app.gallanix

import android.view.View

/**
 * Buttons of the recent-order sheet: kind 1 is "add to basket" and passes the selected items on
 * to be added to the basket; kind 0 passes them on without adding them to the basket.
 */
class SelectionSubmitListener(private val fragment: GallaNixFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.submitSelection(addToBasket = kind == 1)
    }
}
