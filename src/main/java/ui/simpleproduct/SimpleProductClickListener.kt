package ui.simpleproduct

import android.view.View

/**
 * The buttons of the simple product sheet: [button] 0 is the primary "add" button, which puts the
 * selection in the basket, and 1 the secondary "order now" button, which also goes on to the order.
 */
class SimpleProductClickListener(
    private val dialog: SimpleProductOc2Dialog,
    private val button: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (button) {
            0 -> dialog.submitSelection(false)
            1 -> dialog.submitSelection(true)
            else -> throw IllegalArgumentException("SimpleProductClickListener button $button")
        }
    }
}
