/*
 * Computes tip values for a checkout presenter's tip manager as a two-argument function chosen by
 * caseIndex. Case 0 builds the tip options, and every other case computes the amount of the
 * selected tip.
 */
package app.checkout.presenter

import common.ValueHolder
import checkout.CheckoutTip

@Suppress("UNCHECKED_CAST")
class TipAmountFunction(val paymentViewModel: CheckoutPresenter, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(subtotal: Any?, selection: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val value = subtotal as Double
                val shouldShow = selection as Boolean
                // Options exist only for a positive subtotal with the flag set; a subtotal of 0.0
                // gives an empty list.
                if (value > 0.0 && shouldShow) (paymentViewModel.tipManager.getTipAmounts() as Iterable<Number>)
                    .map {
                        val tipValue = it.toDouble()
                        val tipManager = paymentViewModel.tipManager
                        CheckoutTip(tipValue, tipManager.tipScheme, tipManager.formatAmount(tipManager.tipScheme, tipValue))
                    } else emptyList<CheckoutTip>()
            }
            else -> {
                val tipValue = subtotal as Double
                val selectedTip = selection as ValueHolder<CheckoutTip>
                // The selected tip's value, the subtotal and its scheme are passed to
                // calculateTip; with no selection the amount is 0.0.
                if (selectedTip.value != null) paymentViewModel.tipManager.calculateTip(
                    selectedTip.value!!.value, tipValue, selectedTip.value!!.scheme
                ) else 0.0
            }
        }

    }
}
