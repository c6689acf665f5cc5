package bill

import app.error.handling.CurrencyFormatter
import app.placeholder.Placeholder
import app.ui.ScreenHost
import app.ui.PresenterBottomSheet as BaseBottomSheet
import app.util2.AppUtils
import binding.BindingInflater
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentBillSplitByPercentBinding

/**
 * The bill's split-equally sheet: the user sets how many people split the bill and how many of
 * those shares they pay for, sees the amount, and confirms it as the bill's way of paying. Once
 * it is set, [callback] is told with the hosting activity.
 */
class BillSplitByPercentFragment :
    BaseBottomSheet<BillSplitByPercentFragment, BillPresenter, FragmentBillSplitByPercentBinding>(), ScreenHost {

    val TAG: String = "BillSplitByPercentFragment"

    /** Told once the split is set; the bill screen sets it when it opens the sheet. */
    var callback: ((Any?) -> Any?)? = null

    override fun getBindingInflater(): BindingInflater<FragmentBillSplitByPercentBinding> =
        object : BindingInflater<FragmentBillSplitByPercentBinding> {
            override fun invoke(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean) =
                FragmentBillSplitByPercentBinding.inflate(inflater, parent, attachToParent)
        }

    override fun getScreenTitle() = TAG

    /** Takes the sheet's fields and presenter from the bill activity's fragment component before it attaches. */
    override fun onAttach(context: android.content.Context) {
        injectSheet { it.provider16.get() as BillPresenter }
        super.onAttach(context)
    }
    override fun getScreenHost(): ScreenHost = this

    override fun initViews() {
        binding.apply {
            uiDecorator.applyTextViewTint(titleText)
            uiDecorator.applySecondaryTextTint(subtitleText)
            uiDecorator.applySecondaryTextTint(sharesLabel)
            uiDecorator.applyTextViewTint(partsText)
            uiDecorator.applyTextViewTint(sharesText)
            uiDecorator.applyButtonTint(submitButton)

            partsMinus.setOnClickListener { presenter.changeParts(-1) }
            partsPlus.setOnClickListener { presenter.changeParts(1) }
            sharesMinus.setOnClickListener { presenter.changeShares(-1) }
            sharesPlus.setOnClickListener { presenter.changeShares(1) }
            submitButton.setOnClickListener { confirm() }
        }

        addDisposable(AppUtils.subscribeObservable(presenter.quantity) { binding.partsText.text = it as CharSequence })
        addDisposable(AppUtils.subscribeObservable(presenter.options) { binding.sharesText.text = it as CharSequence })
        // More shares can be added only while fewer than all parts are taken.
        addDisposable(AppUtils.subscribeObservable(presenter.optionsAndQuantity) { binding.sharesPlus.isEnabled = it as Boolean })
        // The amount may not exceed what is left on the bill.
        addDisposable(AppUtils.subscribeObservable(presenter.refreshAndBill) { binding.submitButton.isEnabled = it as Boolean })
        addDisposable(AppUtils.subscribeObservable(presenter.state) { amount ->
            binding.submitButton.text = resourceManager.getString(
                R.string.split_amount_flexible,
                Placeholder("amount", CurrencyFormatter.formatCurrency(configDataManager, amount as Double))
            )
        })
    }

    /** Sets the chosen shares as the bill's way of paying, then tells [callback] and closes. */
    private fun confirm() {
        addDisposable(
            presenter.confirmSplit().subscribe(
                {
                    callback?.invoke(activity)
                    dismissAllowingStateLoss()
                },
                { error -> showError(error.message) }
            )
        )
    }
}
