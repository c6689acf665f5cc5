/*
 * Opens a bottom-sheet text field for one OrderNote and passes the saved text back to a presenter.
 * Kind 0 serves the pre-order checkout fragment, and any other kind serves the simple basket
 * fragment. Both branches log the same analytics event with the note's title and pass the same six
 * arguments. They differ only in how the presenter is reached and in the dialog's tag. The
 * argument must be the fragment for that kind, reached through its view interface, or the casts
 * throw.
 */
package app.checkout2

import android.os.Bundle
import checkout.OrderNote
import com.elnono.tenants.tenantname.R
import app.analytics.AnalyticsTracker
import app.barcode.dialogs.EnterFieldBottomSheetDialogFragment
import kotlin.Pair
import kotlin.Unit
import app.checkout4.SimpleBasketFragment
import app.checkout4.SimpleBasketView

class OrderNoteDialogLauncher(val note: OrderNote, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p: Any?): Unit {
        when(kind) {
            0 -> {
                val checkoutView = p as CheckoutView
                val fragment = checkoutView as PreOrderCheckoutFragment
                val title = note.title
                AnalyticsTracker.logEvent("PreOrder_Order_Note_Click", arrayOf(Pair("item_id", title)))
                val buttonText = fragment.resourceProvider().getString(R.string.checkout_special_instructions_save)
                val dialog = EnterFieldBottomSheetDialogFragment()

                // On submit, the note is copied with the entered text as its content and handed to
                // the presenter's onOrderNoteChanged; the held note itself is not changed.
                val onComplete = { text: String? -> fragment.presenter().onOrderNoteChanged(note.copy(content = text)) }
                val s: String? = null

                // Bundle(6) sizes the bundle for the six entries put below.
                val bundle = Bundle(6)
                bundle.putString("title", title)
                bundle.putString("hint", note.hint)
                bundle.putString("text", note.text)
                bundle.putString("buttonText", buttonText)
                bundle.putString("error_text", s)
                bundle.putBoolean("multiline", true)
                dialog.setArguments(bundle)
                dialog.onSubmit = onComplete
                dialog.show(fragment.childFragmentManager, "EnterFieldBottomSheetDialogFragment")
                return Unit
            }
            else -> {
                val basketView = p as SimpleBasketView
                val fragment = basketView as SimpleBasketFragment
                val title = note.title
                AnalyticsTracker.logEvent("PreOrder_Order_Note_Click", arrayOf(Pair("item_id", title)))
                val buttonText = fragment.resourceProvider().getString(R.string.checkout_special_instructions_save)
                val dialog = EnterFieldBottomSheetDialogFragment()

                // Here presenter is read as a property of SimpleBasketFragment instead of being
                // called as a method.
                val onComplete = { text: String? -> fragment.presenter.onOrderNoteChanged(note.copy(content = text)) }
                val s: String? = null

                val bundle = Bundle(6)
                bundle.putString("title", title)
                bundle.putString("hint", note.hint)
                bundle.putString("text", note.text)
                bundle.putString("buttonText", buttonText)
                bundle.putString("error_text", s)
                bundle.putBoolean("multiline", true)
                dialog.setArguments(bundle)
                dialog.onSubmit = onComplete
                dialog.show(fragment.childFragmentManager, "EnterOrderNoteDialog")
                return Unit
            }
        }
    }
}
