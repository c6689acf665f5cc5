/*
 * Shows a bill's checkout screen and wires it to its BillPresenter. When the view is ready, the
 * fragment binds the toolbar, attaches itself to the presenter, then subscribes the views to the
 * presenter's streams. Every subscription goes into viewDisposables, which is cleared when the
 * view is destroyed. At that point the presenter is detached and the offer, coupon and tip are
 * reset to empty holders, so the next checkout starts with no choices. While resumed, the fragment
 * is registered for refreshes. A payment result is passed to the parent presenter as one of two
 * actions, chosen by the use case's completion state.
 */
package app.bill

import app.bill.ui.BillMainPresenter
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import common.ValueHolder
import binding.FragmentBillCheckoutBinding
import checkout.GiftCardOrderResult
import googlepay.BillMainActions
import io.reactivex.Completable
import io.reactivex.Observable
import timber.log.Timber

class BillCheckoutFragment : BillMainView<BillView, BillBasePresenter, FragmentBillCheckoutBinding>(), BillView, FragmentRefreshable {


    private val tag = "BillCheckoutFragment"

    override fun getScreenTag(): String {
        return tag
    }

    override fun onViewReady() {
        super.onViewReady()
        screenController().bindToolbar(requireBinding().toolbar)
        requirePresenter().attachView(this as app.ui.ScreenHost)
        // The presenter must be a BillPresenter, because the cast throws for any other
        // BillBasePresenter.
        bindCheckout(requireBinding(), requirePresenter() as BillPresenter)
    }

    /** The subscriptions of the checkout's view, which end with it. */
    private val viewDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The checkout as its presenter pays it: the bill's summary lines (BillPresenter's items, down to
     * the amount to pay: the payer's share, with the tip, reward and gift card), the tips offered, the
     * payment methods (the saved card, and Google Pay when it is ready), the rewards the bill offers (BillLinesMapper 0), the gift card, and Pay, which pays the
     * amount with the picked method.
     */
    private fun bindCheckout(binding: FragmentBillCheckoutBinding, presenter: BillPresenter) {
        val bill = presenter.billUseCase
        val main = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        // Formats an amount as currency with the fragment's formatter context.
        val money = { amount: Double -> app.error.handling.CurrencyFormatter.formatCurrency(formatterContext(), amount) }
        // Resolves string resource id, putting value in place of the placeholder named key.
        val text = { id: Int, key: String, value: String -> resourceManager().getString(id, app.placeholder.Placeholder(key, value)) }
        val lines = checkout.CheckoutPaymentInfoAdapter(billHost().themeTinter, formatterContext())
        binding.paymentList.adapter = lines
        @Suppress("UNCHECKED_CAST")
        viewDisposables.add((presenter.itemsStream as Observable<List<checkout.CheckoutPaymentInfo>>).observeOn(main).subscribe({ lines.submitList(it) }, Timber::e))
        viewDisposables.add((presenter.summaryStream as Observable<Double>).observeOn(main).subscribe({ toPay ->
            binding.payButton.text = text(com.elnono.tenants.tenantname.R.string.pay_amount, "amount", money(toPay))
        }, Timber::e))
        // The tip scheme is read once, so every offered tip is labelled with the same scheme.
        val scheme = presenter.tipManager.getTipScheme()
        @Suppress("UNCHECKED_CAST")
        viewDisposables.add((presenter.tipStream as Observable<List<Double>>).subscribe { tips ->
            binding.tipTitle.visibility = if (tips.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            for (value in tips) {
                val label = presenter.tipManager.formatAmount(scheme, value)
                binding.tipOptions.addView(android.widget.RadioButton(requireContext()).apply {
                    this.text = label
                    // A tip of 0.0 clears the tip (null). setTip only emits when the new tip
                    // differs from the current one.
                    setOnClickListener { presenter.setTip(if (value == 0.0) null else checkout.CheckoutTip(value, scheme, label)) }
                })
            }
        })
        // Google Pay counts as ready only when config enables it and the support check succeeds. A
        // failed check yields false instead of an error.
        val googlePay = if (formatterContext().isGPayEnabled()) presenter.googlePayManager.checkIfPaymentsSupported().onErrorReturnItem(false) else io.reactivex.Single.just(false)
        // zipWith waits for both the saved cards and the Google Pay readiness before the method
        // list is built.
        viewDisposables.add(presenter.paymentMethodManager.fetchPaymentMethods().zipWith(googlePay) { cards, ready ->
            presenter.checkoutHelper.getPaymentMethods(cards, ready, false, true)
        }.observeOn(main).subscribe({ methods ->
            if (presenter.selectedMethodSubject.value?.value == null) methods.firstOrNull()?.let { presenter.setSelection(it) }
            for (method in methods) binding.paymentMethods.addView(android.widget.RadioButton(requireContext()).apply {
                this.text = (method as? checkout.CardPaymentMethod)?.name ?: getString(com.elnono.tenants.tenantname.R.string.checkout_gpay_method_label)
                // A button starts checked when its method equals the current selection.
                isChecked = presenter.selectedMethodSubject.value?.value == method
                setOnClickListener { presenter.setSelection(method) }
            })
        }, Timber::e))
        // Each order emission rebuilds the rewards from scratch. removeAllViews stops repeated
        // emissions from stacking duplicate checkboxes.
        viewDisposables.add(bill.orderStream.observeOn(main).subscribe({ order ->
            @Suppress("UNCHECKED_CAST")
            val rewards = app.checkout3.BillLinesMapper(bill, 0).invoke(order, bill.paymentMethodStream.value!!) as List<checkout.CheckoutAward>
            binding.rewardsTitle.visibility = if (rewards.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            binding.rewards.removeAllViews()
            for (reward in rewards) binding.rewards.addView(android.widget.CheckBox(requireContext()).apply {
                this.text = reward.description
                isChecked = bill.selectedOfferSubject.value?.value?.awardId == reward.awardId
                // isChecked is the checkbox state after the click: checking selects the reward and
                // unchecking clears it.
                setOnClickListener { presenter.setPaymentMethod(if (isChecked) reward else null) }
            })
        }, Timber::e))
        binding.giftCardApply.setOnClickListener { presenter.redeemGiftCard(binding.giftCardInput.text.toString().trim()) }
        // An empty gift card holder sets the balance text to null, which blanks it.
        viewDisposables.add(bill.giftCardStream.observeOn(main).subscribe({ card ->
            binding.giftCardBalance.text = card.value?.let { text(com.elnono.tenants.tenantname.R.string._gift_card_info_balance, "balance", money(it.balance)) }
        }, Timber::e))
        // Pay passes no coordinates.
        binding.payButton.setOnClickListener { presenter.startPayment(null) }
    }

    /** Takes the bill's payment presenter from the bill activity's fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val component = dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent() as app.di.FragmentComponent
        attachPresenter(component.provider11.get() as BillBasePresenter)
    }

    override fun getRightAction(): ((Any) -> Unit)? {
        return null
    }

    /**
     * The fragment receives refreshes only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        refreshRegistry().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        refreshRegistry().register(this)
    }


    override val leftAction: ((Any) -> Unit)?
        get() = null

    override fun onPaymentResult(result: GiftCardOrderResult) {
        val parent = (requirePresenter() as BillPresenter).parentPresenter as BillMainPresenter
        val billUseCase = parent.billUseCase
        // Done once either the payment or the order has already completed
        if (billUseCase.paymentCompletion?.hasComplete() == true || billUseCase.orderCompletion?.hasComplete() == true) {
            parent.dispatch(BillMainActions(25))
        } else {
            parent.dispatch(BillMainActions(26))
        }
    }

    override fun getPaymentCompletable(): Completable {
        // Failures are already shown through payBill's doOnError, so the returned Completable
        // always completes.
        return requirePresenter().payBill().onErrorComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions end before the presenter detaches, so no stream writes to views that are
        // gone.
        viewDisposables.clear()
        requirePresenter().detachView()

        val billUseCase = (requirePresenter() as BillPresenter).billUseCase
        billUseCase.selectedOfferSubject.onNext(ValueHolder(null))
        billUseCase.couponSubject.onNext(ValueHolder(null))
        billUseCase.tipSubject.onNext(ValueHolder(null))

    }

    /**
     * Renames the delegated property's generated getter on the JVM so it does not clash with
     * getTitle().
     */
    @get:JvmName("titleText")
    private val title by lazy {
        "BillCheckoutFragment - 13"
    }

    override fun getTitle(): String {
        return title
    }

    private val fragment = this


    /**
     * The fragment serves as its own ScreenHost.
     */
    override fun getPresenter(): ScreenHost {
        return fragment
    }

}
