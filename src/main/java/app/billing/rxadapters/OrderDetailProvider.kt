/*
 * Supplies the fragment's two list adapters for its lazy fields and, for any other index, shows
 * the resend-receipt success dialog.
 */
package app.billing.rxadapters

import adapters.ItemsAdapter
import app.dialogs.DialogType
import app.util.DialogFactory

// Lazy initialisers and actions for OrderDetailFragment, selected by caseIndex.
class OrderDetailProvider(
    val fragment: OrderDetailFragment,
    val caseIndex: Int
) : () -> Any {

    override operator fun invoke(): Any {
        when (caseIndex) {
            // Indexes 0 and 1 each build a separate ItemsAdapter with the fragment's uiDecorator.
            0 -> {
                return ItemsAdapter(fragment.uiDecorator)
            }
            1 -> {
                return ItemsAdapter(fragment.uiDecorator)
            }
            else -> {
                val dialog = DialogFactory.create(
                    DialogType.DIALOG_RESEND_RECEIPT_SUCCESS, null, null,
                    fragment.getString(2131887170)
                )
                // Only IllegalStateException from show is caught; the success callback then
                // returns Unit as usual.
                try {
                    dialog.show(fragment.childFragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                    // The dialog is silently skipped when it cannot be shown
                }
                return Unit
            }
        }
    }
}
