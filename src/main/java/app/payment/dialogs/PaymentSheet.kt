package app.payment.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.callbacks.SwitchFunction1
import app.di.FragmentComponent
import app.dialogs.DialogType
import app.payment.ui.PaymentErrorHandler
import app.payment.ui.PaymentViewModel
import app.util.DialogFactory
import com.elnono.payments.base.payment_method_manager.PaymentMethodManager
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The payment sheet that the add-card prompt opens (Navigator.showPaymentDialog): it adds a card
 * through its view model's payment flow ([PaymentViewModel]: cards/setup, the card entered in the
 * add-card sheet, Stripe's confirmation), which shows what the user sees; the card added becomes the
 * stored payment method. It closes once the flow ends (SwitchFunction1 27); a failed setup shows the
 * card error dialog, a cancelled one nothing.
 */
class PaymentSheet : DialogFragment() {

    val dialogTag: String = "PaymentSheet"

    lateinit var viewModel: PaymentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
        viewModel = (FragmentComponentManager(this).generatedComponent() as FragmentComponent).provider41.get() as PaymentViewModel
        viewModel.disposables.add(viewModel.paymentMethodManager.selectPaymentMethod().subscribe({ card ->
            PaymentErrorHandler(viewModel, 0).invoke(card)
            SwitchFunction1(27).invoke(this)
        }) { error ->
            if (error !is PaymentMethodManager.CanceledError) {
                val type = if (error.message.isNullOrBlank()) DialogType.DIALOG_CARD_ERROR_GENERIC else DialogType.DIALOG_CARD_ERROR
                DialogFactory.createDialog(type, null, null, error.message).show(parentFragmentManager, "dialog")
            }
            SwitchFunction1(27).invoke(this)
        })
    }

    override fun onDestroy() {
        viewModel.disposables.clear()
        super.onDestroy()
    }
}
