/*
 * Shows a bottom sheet where the user types the part of a bill to pay. Its views are bound by
 * BillSplitBindingInflater, and its presenter comes from injection in onAttach. initViews tints
 * the views and sends each typed amount to the presenter through BillSplitCallback. It also
 * subscribes to the presenter's streams to show the bill balance and to set the submit button's
 * state and label, keeping both subscriptions as disposables. Pressing submit, or done on the
 * keyboard, calls the presenter's confirmPayment.
 */
package bills.split

import app.error.handling.CurrencyFormatter
import app.placeholder.Placeholder
import app.ui.ScreenHost
import app.ui.PresenterBottomSheet as BaseBottomSheet
import app.util2.AppUtils
import binding.BindingInflater
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentBillSplitCustomBinding
import io.reactivex.Observable
import java.util.Currency

class BillSplitCustomFragment :
    BaseBottomSheet<BillSplitCustomFragment, BillSplitPresenter,
            FragmentBillSplitCustomBinding>(), ScreenHost {
    /**
     * Also returned as the screen title.
     */
    val TAG: String = "BillSplitCustomFragment"

    val self: BillSplitCustomFragment = this

    override fun getBindingInflater(): BindingInflater<FragmentBillSplitCustomBinding> = BillSplitBindingInflater
    override fun getScreenTitle() = TAG
    override fun getScreenHost(): ScreenHost = self

    /** Takes the sheet's fields and presenter from the bill activity's fragment component before it attaches. */
    override fun onAttach(context: android.content.Context) {
        injectSheet { it.provider17.get() as BillSplitPresenter }
        super.onAttach(context)
    }

    /** The presenter behind this sheet. */
    fun view(): BillSplitPresenter = presenter

    override fun initViews() {
        binding.apply {
            uiDecorator.applySecondaryTextTint(subtitleText)
            uiDecorator.applyTextViewTint(titleText)
            uiDecorator.applyTextViewTint(amountText)
            uiDecorator.applyTextInputTint(amountLayout)
            uiDecorator.applyEditTextTint(amountInput)
            uiDecorator.applyButtonTint(submitButton)

            val common = CurrencyFormatter
            // Currency.getInstance throws IllegalArgumentException if the configured code is not a
            // known ISO 4217 currency code.
            val currency = Currency.getInstance(configDataManager.getCurrencyCode())
            amountInput.setCurrency(currency)
            // Starts at 0.0, the same value the presenter's amount subject starts with.
            amountInput.moneyAmount = 0.0
            amountInput.moneyChangeListener =
                BillSplitCallback(this@BillSplitCustomFragment)

            // The keyboard's done action clicks submit, so both take the same confirm path.
            amountInput.setOnDoneClickCallback {
                binding.submitButton.performClick()
            }

            submitButton.setOnClickListener {
                view().confirmPayment()
            }

            AppUtils.subscribeObservable(view().billAmounts) {
                binding.amountText.text = common.formatCurrency(configDataManager, it as Double)
            }.apply {
                addDisposable(this)
            }

            // combineLatest emits only after all three streams have emitted. amountSubject starts
            // with a value, so in practice the first emission waits on the bill's order stream.
            AppUtils.subscribeObservable(
                Observable.combineLatest(
                    view().amountSubject,
                    view().combinedState,
                    view().billAmounts
                ) { amount, isValid, billAmount ->
                    Triple(amount, isValid, billAmount)
                }) { value -> val it = value as Triple<Double, Boolean, Double>
                binding.submitButton.isEnabled = it.second

                // Label choice: a valid amount shows the entered amount, so an entry of 12.5 that
                // is valid gives split_amount_flexible with 12.5. An invalid positive amount shows
                // the bill balance in split_amount. An invalid zero or negative amount shows
                // split_amount_empty.
                binding.submitButton.text = when {
                    it.second -> resourceManager.getString(
                        R.string.split_amount_flexible, Placeholder(
                            "amount",
                            common.formatCurrency(
                                configDataManager,
                                it.first
                            ).toString()
                        )
                    )

                    it.first > 0.0 -> resourceManager.getString(
                        R.string.split_amount,
                        Placeholder(
                            "amount",
                            common.formatCurrency(
                                configDataManager,
                                it.third
                            ).toString()
                        )
                    )

                    else -> resourceManager.getString(R.string.split_amount_empty)
                }
            }.apply {
                addDisposable(this)
            }

            // post queues the focus call to run after initViews returns, once the view's message
            // queue reaches it.
            amountInput.post {
                binding.amountInput.focus()
            }
        }
    }
}
