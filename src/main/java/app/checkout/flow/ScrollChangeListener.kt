package app.checkout.flow

import android.view.View

/**
 * Button actions of the dialogs that the start-order screen ([owner]) shows; [kind] picks one.
 * Kind 0 (payment method required) runs [action], which supplies the payment method and starts
 * the order, as long as the start-order screen is still shown.
 */
class ScrollChangeListener(
    private val kind: Int,
    private val owner: StartOrderInputDialog,
    private val action: Function0<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> if (owner.isAdded) action.invoke()
            else -> throw IllegalArgumentException("Unknown start-order dialog action $kind")
        }
    }
}
