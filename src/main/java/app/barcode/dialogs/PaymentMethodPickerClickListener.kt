/*
 * Handles taps on the payment method picker's options, and the mode integer chosen at construction
 * decides the branch. Each branch looks up the presenter through the dialog's callbackHolder
 * target and then dismisses the dialog. When callbackHolder is null, the presenter calls are
 * skipped but the dismissal still happens.
 */
package app.barcode.dialogs

import android.view.View
import checkout.CardPaymentMethod
import checkout.GPayPaymentMethod
import checkout.PaymentMethod
import app.basket.suggestions.BasketFragment
import app.presenter.PresenterBase
import app.checkout.presenter.CheckoutPresenter
import app.checkout.presenter.TipCheckoutActions

class PaymentMethodPickerClickListener(val dialog: PaymentMethodPickerDialog, val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      // If the list holds no CardPaymentMethod, the let is skipped and the dialog stays open.
      MODE_SELECT -> {
        (dialog.availablePaymentMethods as List<PaymentMethod>).filterIsInstance<CardPaymentMethod>().firstOrNull()?.let { method ->
          if (!method.expired) {
            // This cast throws if the callback target is not a BasketFragment whose presenter is a
            // PresenterBase.
            dialog.callbackHolder?.let { ((it.target as BasketFragment<*, *, *>).presenter as PresenterBase).setSelection(method) }
            dialog.dismissAllowingStateLoss()
          } else {
            dialog.callbackHolder?.let { ((it.target as BasketFragment<*, *, *>).presenter as PresenterBase).retry() }
            dialog.dismissAllowingStateLoss()
          }
        }
      }
      MODE_SELECT_GPAY -> {
        dialog.callbackHolder?.let { ((it.target as BasketFragment<*, *, *>).presenter as PresenterBase).setSelection(GPayPaymentMethod) }
        dialog.dismissAllowingStateLoss()
      }
      MODE_RESET_SELECTION -> {
        dialog.callbackHolder?.let {
          val presenter = (it.target as BasketFragment<*, *, *>).presenter as PresenterBase
          presenter.resetState()
          // "Add payment method" opens the saved-card screen, where the card is added; the checkout
          // reloads its payment methods once it closes, and the card added there is its payment method
          app.payment.ui.BasketScreen.open(dialog.requireActivity()) {
            presenter.resetState()
            (presenter as? CheckoutPresenter)?.let { checkout -> checkout.storageHelper.getCard()?.let { TipCheckoutActions(checkout, 0).invoke(it) } }
          }
        }
        dialog.dismissAllowingStateLoss()
      }
      else -> {
        // MODE_RETRY and any unknown mode value both end up here and trigger retry.
        dialog.callbackHolder?.let { ((it.target as BasketFragment<*, *, *>).presenter as PresenterBase).retry() }
        dialog.dismissAllowingStateLoss()
      }
    }
  }

  companion object {
    const val MODE_SELECT = 0
    const val MODE_SELECT_GPAY = 1
    const val MODE_RESET_SELECTION = 2
    const val MODE_RETRY = 3
  }
}
