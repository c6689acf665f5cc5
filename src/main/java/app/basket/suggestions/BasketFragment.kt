package app.basket.suggestions

import app.menu.filter.itemTotal
import android.content.res.ColorStateList
import androidx.viewbinding.ViewBinding
import app.dialogs.DialogType
import app.navigation.SessionNavigator
import app.preorder2.DialogAddToBasketConfirmations
import app.preorder2.DialogBasketErrors
import app.ui.insets.InsetsController
import app.util.DialogFactory
import basketview.BasketErrorView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI
import app.checkout.ActionDispatcher
import app.checkout.StoredValueAction
import app.checkout.presenter.CheckoutScreen
import checkout.CheckoutValidation
import com.dorvono.peppersdk.model.users.Tip
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ListPopupWindow
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import app.checkout.flow.ViewClickHandler
import app.checkout.presenter.CheckoutPresenter
import app.checkout.presenter.ListenerAdapter
import app.dialogs.CustomDialogFragment
import app.error.handling.CurrencyFormatter
import app.error.handling.ImageRequests
import app.placeholder.Placeholder
import app.presenter.ErrorView
import app.presenter.PresenterBase
import app.ui.BaseFragment
import app.ui.fragment.ConfirmDialogFragment
import app.util2.AppUtils
import bill.filters.FilterCombiners
import checkout.BasketRecommendationAdapter
import checkout.CheckoutAwardAdapter
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderItem
import checkout.CheckoutOrderNoteAdapter
import checkout.CheckoutPaymentInfoAdapter
import checkout.CheckoutSummaryAdapter
import checkout.CheckoutTipAdapter
import checkout.GiftCardOrderResult
import androidx.core.graphics.ColorUtils
import com.google.android.flexbox.FlexboxLayoutManager
import app.callbacks.StateReducer
import androidx.appcompat.content.res.AppCompatResources
import decorations.SpacingDecoration
import fallbacks.ErrorFallbacks
import binding.BindingInflater
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import state.ToggleState
import common.ValueHolder
import kotlin.reflect.KProperty
import viewbinding.BaseViewBinding

abstract class BasketFragment<PresenterView : ErrorView, Presenter : PresenterBase, CustomViewBinding : ViewBinding> :
    BaseFragment<PresenterView, Presenter, CustomViewBinding>(), ErrorView, CheckoutScreen {

    /** The items, totals and payment part of the screen, inside the screen's own layout. */
    abstract val orderCheckoutContent: OrderCheckoutContentBinding

    private var contentBinding: BaseViewBinding? = null

    /** The basket content this screen fills: [orderCheckoutContent]'s views, bound once per view. */
    val bindingX: BaseViewBinding
        get() = contentBinding?.takeIf { it.root === orderCheckoutContent.root }
            ?: BaseViewBinding.bind(orderCheckoutContent.root).also { contentBinding = it }

    /**
     * Opens the screens that follow the basket (the placed order among them). The basket is a
     * screen of the ordering session, whose activity the app's [Navigator] doesn't work from.
     */
    val navigator: SessionNavigator
        get() = SessionNavigator(requireActivity())

    /** The price shown for [value], in the screen's currency. */
    abstract fun formatPrice(value: Double): String

    /** Runs the main action on an item of the basket. */
    abstract val callback: Function1<*, *>

    /** Runs the second action on an item of the basket; null when the screen offers none. */
    abstract val secondaryCallback: Function1<*, *>?

    /** Keeps the screen's card clear of the system bars and keyboard. */
    val cardDecorator: InsetsController
        get() = InsetsController

    /**
     * Lays the screen out around the system bars: the root view is padded on its sides and bottom,
     * and screens add their own margins on top of that.
     */
    open fun adjustMargins() {
        cardDecorator.applyInsets(binding.root, false)
    }

    /**
     * The base class attached the fragment as a plain view; it is attached again as its [screenHost]
     * contract, so that the presenter hands the screen's parts to its use cases. Then the screen is
     * laid out.
     */
    override fun onViewCreated() {
        presenter.attachView(screenHost as app.ui.ScreenHost?)
        adjustMargins()
    }

    /** Asks the buyer, in dialogs on this screen, before a suggested product goes into the basket. */
    val addToBasketConfirmationsUI: AddToBasketConfirmationsUI = DialogAddToBasketConfirmations(this)

    /** The suggestions' add-to-basket problems are shown as dialogs on this screen. */
    val addToBasketErrorShower: BasketErrorView = DialogBasketErrors(this)

    /** The order was placed: the screen hands the result on as a finished checkout. */
    open fun showOrderPlaced(result: GiftCardOrderResult) = onCheckoutResult(result)

    /** The finished checkout: the order was placed or paid. */
    abstract fun onCheckoutResult(result: GiftCardOrderResult)

    /** Shows [error]'s message, or the default one when it carries none, in the error dialog. */
    fun showError(error: Throwable) =
        showDialogWithDefaults(error.message ?: getString(R.string.default_error_message))

    /** Shows [message] in the standard error dialog, with its default title and button. */
    fun showDialogWithDefaults(message: String?) {
        // Once the state is saved a dialog can no longer be committed, so it is dropped.
        if (isStateSaved) return
        DialogFactory.create(DialogType.DIALOG_REST_ERROR, null, null, message)
            .show(childFragmentManager, DialogType.DIALOG_REST_ERROR.name)
    }

    var adapter: CheckoutCardHelper? = null

    /** The injected card helper ([adapter]); reading it before injection throws. */
    val checkoutHelper: CheckoutCardHelper
        get() = adapter ?: throw UninitializedPropertyAccessException("checkoutHelper has not been injected")

    /**
     * The adapters are created on first .value access in initViews. Each cast at its use site
     * throws if the supplier returns another type.
     */
    val suggestionsAdapter: Lazy<CheckoutSummaryAdapter> = lazy { ViewFactorySupplier(this, 0).invoke() as CheckoutSummaryAdapter }

    val addOnsAdapter: Lazy<CheckoutAwardAdapter> = lazy { ViewFactorySupplier(this, 1).invoke() as CheckoutAwardAdapter }

    val promoAdapter: Lazy<CheckoutOrderNoteAdapter> = lazy { ViewFactorySupplier(this, 2).invoke() as CheckoutOrderNoteAdapter }

    val basketItemsAdapter: Lazy<CheckoutTipAdapter> = lazy { ViewFactorySupplier(this, 3).invoke() as CheckoutTipAdapter }

    val upsellAdapter: Lazy<CheckoutPaymentInfoAdapter> = lazy { ViewFactorySupplier(this, 4).invoke() as CheckoutPaymentInfoAdapter }

    val recommendationsAdapter: Lazy<BasketRecommendationAdapter> = lazy { ViewFactorySupplier(this, 6).invoke() as BasketRecommendationAdapter }

    /**
     * Shows [lines], the basket's lines on every change, as the summary list's rows: each line's
     * quantity, product and price for that quantity with its choices.
     */
    fun showBasketLines(lines: Observable<List<com.dorvono.peppersdk.model.order.OrderV4Item>>) {
        val rows = lines.map { items -> items.map { CheckoutOrderItem(title = it.productName.orEmpty(), subtitle = null, price = it.itemTotal(), quantity = it.quantity, extra = it) } }
        disposables.add(AppUtils.subscribeObservable(rows) { suggestionsAdapter.value.submitList(it as List<CheckoutOrderItem>) })
    }

    /** The order-note list's adapter, which the collapsible note list submits to. */
    val summaryAdapter: Lazy<CheckoutOrderNoteAdapter> get() = promoAdapter

    /**
     * Starts at false so combineLatest for the cart title can emit as soon as presenter.count has
     * emitted.
     */
    val expandedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Default false lets the add-ons title combine emit once titles and updates have values.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Whether the order-note list shows all its rows; its expand banner (ClickHandler 10) sets it. */
    val awardsExpanded: BehaviorSubject<Boolean> get() = loadingSubject

    /** Whether the award list shows all its rows; its Show more button (ClickHandler 11) flips it. */
    val itemsExpanded: BehaviorSubject<Boolean> get() = expandedSubject

    @JvmField
    var hideAnimating = false
    @JvmField
    var showAnimating = false

    fun stateHandler(): Function1<*, *> = callback

    fun actionHandler(): Function1<*, *>? = secondaryCallback

    /** Java view of [stateHandler]: the summary adapter's row-click handler. */
    @Suppress("UNCHECKED_CAST")
    fun getStateHandler(): ((checkout.CheckoutOrderItem) -> Unit)? = stateHandler() as (checkout.CheckoutOrderItem) -> Unit

    /** Java view of [actionHandler]: the selection card button runs it when clicked. */
    fun getActionHandler(): Function1<*, *>? = actionHandler()

    val layoutChangeListener = LayoutChangeListener(0, this)

    val scrollChangeListener = ListenerAdapter(12, this)

    fun handleOrderResult(result: GiftCardOrderResult) = onCheckoutResult(result)

    /**
     * Final so every subclass initializes the presenter once per onCreate, after super.onCreate.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        presenter.initialize()

    }

    override fun initViews() {

        ImageRequests.applyBottomInsets(bindingX.scrollView, 0, 23)
        ImageRequests.applyBottomInsets(bindingX.bottomBar, 0, 23)
        bindingX.bottomBar.setBackgroundColor(uiDecorator.palette().accent)
        bindingX.bottomBarButton.setImageTintList(ColorStateList.valueOf(uiDecorator.palette().onAccent))
        bindingX.bottomBarButton.setBackgroundTintList(
            ColorStateList.valueOf(uiDecorator.palette().accent)
        )

        uiDecorator.styleButton(bindingX.headerButton)

        val favoritesSubscription = AppUtils.subscribeObservable(
            presenter.favorites,
            CheckoutUiBinder(this, 26)
        )
        // Every subscription goes into disposables so they all end together.
        disposables.add(favoritesSubscription)


        bindingX.headerButton.setOnClickListener(ClickHandler(this, 12))
        bindingX.bottomBarButton.setOnClickListener(ClickHandler(this, 1))
        val phoneSubscription = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).phoneSubject,
            CheckoutUiBinder(this, 0)
        )
        disposables.add(phoneSubscription)

        uiDecorator.styleCard(bindingX.summaryCard, true)
        uiDecorator.styleHeading(bindingX.summaryTitle)
        bindingX.summaryList.setAdapter(suggestionsAdapter.value as CheckoutSummaryAdapter)
        // mutate() gives this drawable its own state, so the tint and alpha do not leak into other
        // uses of the same resource. The !! throws if the drawable cannot be loaded.
        val cartIcon = AppCompatResources.getDrawable(
            resourceManager.context,
            2131165334
        )?.mutate()!!
            .apply {
                setTint(uiDecorator.palette().accent)
                alpha = 200
            }
        val cartTitle = Observable.combineLatest(
            expandedSubject,
            presenter.count.onErrorReturn(ListenerAdapter(14, ErrorFallbacks(24))),
            ListenerAdapter(15, StateReducer(16))
        )
        val cartSubscription = AppUtils.subscribeObservable(
            cartTitle,
            ShippingOptionsUpdater(this, cartIcon,1)
        )
        disposables.add(cartSubscription)

        uiDecorator.styleCard(bindingX.awardCard, true)
        uiDecorator.styleTitle(bindingX.awardTitle)
        bindingX.awardList.setAdapter(addOnsAdapter.value as CheckoutAwardAdapter)
        // Loaded and mutated separately from the cart icon, so the two can be changed
        // independently.
        val addOnsIcon = AppCompatResources.getDrawable(
            resourceManager.context,
            2131165334
        )?.mutate()!!
            .apply {
                setTint(uiDecorator.palette().accent)
                alpha = 200
            }
        val addOnsTitle = Observable.combineLatest(
            presenter.titles,
            presenter.updates,
            loadingSubject,
            ListenerAdapter(13, FilterCombiners(3))
        )
        val shippingOptionsSubscription = AppUtils.subscribeObservable(
            addOnsTitle,
            ShippingOptionsUpdater(this,addOnsIcon,0)
        )
        disposables.add(shippingOptionsSubscription)


        uiDecorator.styleCard(bindingX.contactCard, true)
        uiDecorator.styleTitle(bindingX.contactTitle)
        uiDecorator.styleText(bindingX.contactText)

        uiDecorator.styleInputLayout(bindingX.contactInputLayout)
        uiDecorator.styleInput(bindingX.contactInput)
        val suggestionsSubscription = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).getPhoneNumberRequired(),
            CheckoutUiBinder(this, 22)
        )
        disposables.add(suggestionsSubscription)

        val phoneNumberSubscription = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).phoneNumberSubject,
            CheckoutUiBinder(this, 23)
        )
        disposables.add(phoneNumberSubscription)

        AppUtils.onTextChanged(bindingX.contactInput, CheckoutUiBinder(this, 24))

        uiDecorator.styleCard(bindingX.orderNoteCard, true)
        uiDecorator.styleTitle(bindingX.orderNoteTitle)
        bindingX.orderNoteList.setAdapter(promoAdapter.value as CheckoutOrderNoteAdapter)

        val special = AppUtils.subscribeObservable(
            presenter.pending,
            CheckoutUiBinder(this, 19)
        )
        disposables.add(special)

        uiDecorator.styleCard(bindingX.tipCard, true)
        uiDecorator.styleTitle(bindingX.tipTitle)
        uiDecorator.styleText(bindingX.tipSubtitle)
        uiDecorator.styleText(bindingX.tipDescription)
        uiDecorator.styleInputLayout(bindingX.customTipLayout)
        uiDecorator.styleInput(bindingX.customTipInput)
        uiDecorator.styleTextButton(bindingX.tipTextButton)

        AppUtils.setVisible(bindingX.tipCard, true)
        bindingX.tipList.setLayoutManager(FlexboxLayoutManager(requireContext()))
        bindingX.tipList.setAdapter(basketItemsAdapter.value as CheckoutTipAdapter)
        // No item animator, so tip option changes redraw without change animations.
        bindingX.tipList.setItemAnimator(null)

        val alerts = AppUtils.subscribeObservable(
            presenter.errors,
            CheckoutUiBinder(this, 7)

        )
        disposables.add(alerts)

        val tip = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).selectedPaymentSubject
        ,   CheckoutUiBinder(this, 8)
        )
        disposables.add(tip)
        val callback = AppUtils.subscribeObservable(
            presenter.tipOptions,
            CheckoutUiBinder(this, 9)
        )
        disposables.add(callback)

        val tipAmount = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).tipAmountSubject,
            CheckoutUiBinder(this, 10)
        )
        disposables.add(tipAmount)

        bindingX.customTipLayout.setOnClickListener(ClickHandler(this, 3))
        bindingX.customTipInput.setOnClickListener(ClickHandler(this, 4))

        bindingX.tipTextButton.setOnClickListener(ClickHandler(this, 5) )



        val change = AppUtils.subscribeObservable(
            presenter.state,
            CheckoutUiBinder(this, 11)
        )
        disposables.add(change)

        val highlight = AppUtils.subscribeObservable(
            presenter.selectionState,
            CheckoutUiBinder(this, 12)
        )
        disposables.add(highlight)

        uiDecorator.styleCard(bindingX.accountCard, true)
        uiDecorator.styleTitle(bindingX.accountTitle)
        uiDecorator.styleText(bindingX.accountText)
        uiDecorator.styleOutlinedButton(bindingX.accountSecondaryButton)
        uiDecorator.styleOutlinedButton(bindingX.accountPrimaryButton)

        val nameSubscription = AppUtils.subscribeObservable(
            presenter.defaultItem,
            CheckoutUiBinder(this, 16)
        )

        disposables.add(nameSubscription)

        val navigationClicks = AppUtils.subscribeObservable(
            presenter.accountState,
            CheckoutUiBinder(this, 17)

        )
        disposables.add(navigationClicks)

        val clicks = AppUtils.subscribeObservable(
            presenter.items,
            CheckoutUiBinder(this, 18)
        )

        disposables.add(clicks)

        bindingX.accountPrimaryButton.setOnClickListener(ClickHandler(this, 6))

        bindingX.accountSecondaryButton.setOnClickListener(ClickHandler(this, 7))

        uiDecorator.styleCard(bindingX.searchCard, true)
        uiDecorator.styleInputLayout(bindingX.searchInputLayout)
        uiDecorator.styleInput(bindingX.searchInput)
        uiDecorator.styleButton(bindingX.searchButton)
        uiDecorator.styleText(bindingX.searchHint)
        val handler = AppUtils.subscribeObservable(
            presenter.status,
            CheckoutUiBinder(this, 3)
        )
        disposables.add(handler)

        // The leading empty ValueHolder makes binder 4 run once before the applied gift card
        // emits anything. The subscription below gets the card without that first value.
        val status = (presenter as CheckoutPresenter).getAppliedGiftCard().startWith(
            ValueHolder(null)
        )

        val initial = AppUtils.subscribeObservable (
            status
            , CheckoutUiBinder(this,4)
        )
        disposables.add(initial)

        val defaultItem = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).getAppliedGiftCard(),
            CheckoutUiBinder(this, 5)

        )
        disposables.add(defaultItem)


        AppUtils.setOnEditorAction(bindingX.searchInput) { ViewFactorySupplier(this, 7).invoke() }

        // Starts empty. A StateFlow ignores a value equal to the current one, so unchanged text
        // does not re-emit.
        val queryFlow = MutableStateFlow("")
        // Every edit of the search text is pushed into queryFlow.
        AppUtils.onTextChanged(bindingX.searchInput) {
            queryFlow.value = it.toString()
        }

        val popup = ListPopupWindow(requireContext())
        popup.setAnchorView(bindingX.searchInput)
        popup.setBackgroundDrawable(uiDecorator.popupBackground())

        val suggestions = ArrayList<Any?>()
        val adapter = SuggestionAdapter(suggestions, this, requireContext())
        popup.setAdapter(adapter)

        // The collector fills the same suggestions list and adapter the popup uses, so
        // updatePopupVisibility sees the current contents.
        viewLifecycleOwner.lifecycleScope.launch(block = LifecycleSuggestionsCollector(this, queryFlow, suggestions, adapter, popup))

        bindingX.searchInput.setOnFocusChangeListener { _, _ ->
            updatePopupVisibility(this, popup, suggestions)
        }

        bindingX.searchInput.setOnClickListener {
            updatePopupVisibility(this, popup, suggestions)
        }

        uiDecorator.styleCard(bindingX.paymentCard, true)
        uiDecorator.styleTitle(bindingX.paymentTitle)
        uiDecorator.styleText(bindingX.paymentText)
        bindingX.paymentList.setAdapter(upsellAdapter.value as CheckoutPaymentInfoAdapter)
        bindingX.paymentList.setItemAnimator(null)

        val paymentClicks = AppUtils.subscribeObservable(
            presenter.alerts,
            CheckoutUiBinder(this, 6)
        )
        disposables.add(paymentClicks)

        val expandedSubject = ToggleState(false)

        uiDecorator.styleCard(bindingX.recommendationsCard, true)
        uiDecorator.styleTitle(bindingX.recommendationsTitle)
        bindingX.recommendationsCard.setCardBackgroundColor(
            ColorUtils.blendARGB(
                uiDecorator.palette().surface, uiDecorator.palette().accent, 0.1f
            )
        )

        bindingX.recommendationsList.addItemDecoration(SpacingDecoration(AppUtils.dpToPx(16f, resourceManager), true))
        LinearSnapHelper().attachToRecyclerView(bindingX.recommendationsList)
        bindingX.recommendationsList.addOnScrollListener(SuggestionsScrollListener(0, expandedSubject))
        bindingX.recommendationsList.setItemAnimator(null)
        bindingX.recommendationsList.setAdapter(recommendationsAdapter.value as BasketRecommendationAdapter)
        val searchResult = AppUtils.subscribeObservable(
            presenter.results,
            CheckoutUiBinder(this, 15)
        )
        disposables.add(searchResult)





        bindingX.content.addOnLayoutChangeListener(layoutChangeListener)
        bindingX.scrollView.setOnScrollChangeListener(scrollChangeListener)

        val orderNoteSubscription = AppUtils.subscribeObservable(
            (presenter as CheckoutPresenter).noteObservable,
            CheckoutUiBinder(this, 1)
        )
        disposables.add(orderNoteSubscription)
        bindingX.footerButton.setOnClickListener(ClickHandler(this,2))


    }

    companion object {
        /** The fragment's delegated properties, in declaration order; [bindingX] is the first. */
        @JvmField
        val propertyDelegates: Array<KProperty<*>> = arrayOf(BasketFragment<*, *, *>::bindingX)

        @JvmStatic
        fun resetSearch(
            fragment: BasketFragment<*, *, *>,

        ) {
            // A disabled search button is not clicked. Either way the keyboard is hidden and focus
            // cleared, and the focus change re-evaluates the popup.
            if (fragment.bindingX.searchButton.isEnabled) {
                fragment.bindingX.searchButton.performClick()
            }

            AppUtils.hideKeyboard(fragment.bindingX.searchInput, true)
            fragment.bindingX.searchInput.clearFocus()

        }

        /** Shows or hides [popup] for [suggestions] as [updatePopupVisibility] does. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun showListPopup(fragment: BasketFragment<*, *, *>, popup: ListPopupWindow, suggestions: List<*>) =
            updatePopupVisibility(fragment, popup, suggestions as MutableList<Any?>)

        @JvmStatic
        fun updatePopupVisibility(
            fragment: BasketFragment<*, *, *>,
            popup: ListPopupWindow,
            suggestions: MutableList<Any?>) {
            // Focus and click events can arrive while the fragment is not resumed. The popup is
            // never shown or dismissed then.
            if (!fragment.isResumed) return
            // The popup stays open only while suggestions are non-empty and the search input is
            // focused. show() and dismiss() are each called only from the opposite state.
            if (popup.isShowing) {
                if (suggestions.isEmpty() || !fragment.bindingX.searchInput.isFocused) {
                    popup.dismiss()
                }
            }
            else if (suggestions.isNotEmpty() && fragment.bindingX.searchInput.isFocused) {
                popup.show()
            }
        }


        @JvmStatic
        fun showCustomTipDialog(
        fragment: BasketFragment<*, *, *>
        )  {
            val dialog = ConfirmDialogFragment().apply {
                arguments = bundleOf(
                    "default_value" to (fragment.presenter as CheckoutPresenter).tipAmountSubject.blockingFirst(0.0),
                )
                listener  = DispatchingFunction2(0, fragment)
            }
            // The tag lets childFragmentManager find this dialog again.
            dialog.show(fragment.childFragmentManager, "EnterCustomTipDialog")
        }
    }

    fun showDialogWithResult(dialog: CustomDialogFragment, result: GiftCardOrderResult) {

        // The dialog cannot be dismissed by back or outside touch. Button one receives the result.
        dialog.setCancelable(false)
        dialog.buttonOneListener = ViewClickHandler(16, this, result)
        showDialogSafely(dialog)
    }

    /** The screen's strings ([resourceManager]), under the name the basket's award prompt reads them by. */
    fun strings(): app.analytics.ResourceManager = resourceManager

    /** Shows [dialog] as [showDialogSafely] does, under the name the basket's award prompt uses. */
    fun showDialog(dialog: app.ui.BaseDialog<*>) = showDialogSafely(dialog)

    /** The tenant's currency code, which amounts on this screen are formatted in. */
    fun currency(): String = configDataManager.getCurrencyCode()

    /** The place-order button's text for [amount]. */
    fun formatTotal(amount: Double): String = formatAmount(amount)

    open fun formatAmount(amount: Double): String {
        val amountText = CurrencyFormatter.instance.format(currency(), amount)
        return resourceManager.getString(2131886190, Placeholder("amount", amountText.toString()))
    }

    // What the checkout presenter asks of its screen. A refused award and the order's conditions
    // (ActionDispatcher 16 to 19, in the order of CheckoutConditionError) show their dialogs here;
    // the tip, loading and validation states are bound from the presenter's streams in initViews.
    override fun showAwardUnavailable(awardId: String?, awardTitle: String?) {
        StoredValueAction(awardId, awardTitle, 1).invoke(this)
    }

    override fun showTipUpdateRequested() {
        ActionDispatcher(16).invoke(this)
    }

    override fun showTransactionAmountTooLow() {
        ActionDispatcher(17).invoke(this)
    }

    override fun showTransactionAmountTooHigh() {
        ActionDispatcher(18).invoke(this)
    }

    override fun showTippingOnZeroBalanceNotAllowed() {
        ActionDispatcher(19).invoke(this)
    }

    override fun showGenericError() = showDialogWithDefaults(null)

    override fun showTip(tip: Tip, editable: Boolean) {}

    override fun showInitialState(tip: Tip, loading: Any?) {}

    override fun showTipSummary(tip: Tip, loading: Any?) {}

    override fun showValidation(validations: List<CheckoutValidation>) {}

    override fun showLoading(loading: Any?) {}

    /** The content scrolled: the floating button follows whether the content's end is in view. */
    fun onContentScrolled() = updateFloatingButton()

    fun updateFloatingButton() {

        // Visible while the end of the content lies below the visible part of the scroll view
        val shouldBeVisible: Boolean = bindingX.content.height > bindingX.scrollView.height && bindingX.contentEnd.top > bindingX.scrollView.scrollY + bindingX.scrollView.height - bindingX.scrollView.paddingBottom
        // Animates only when the wanted state differs from the current visibility, so repeated
        // scroll and layout callbacks in a steady state start nothing.
        if (shouldBeVisible != AppUtils.isVisible(bindingX.floatingButton)) {
            val animator = when {
                shouldBeVisible -> {
                    // The flag is set before animate(), so further calls during a running show get
                    // null and leave that animation alone. The hide branch works the same way with
                    // hideAnimating.
                    if (!showAnimating) {
                        showAnimating = true
                        bindingX.floatingButton.animate().alpha(1f).withStartAction(ForegroundToggleRunnable(this, 0)).withEndAction(ForegroundToggleRunnable(this, 1))
                    } else null
                }
                else -> {
                    if (!hideAnimating) {
                        hideAnimating = true
                        bindingX.floatingButton.animate().alpha(0f).withEndAction(ForegroundToggleRunnable(this, 2))
                    } else null
                }
            }
            // animator is null when an animation in that direction is already running. Both
            // directions use 200 ms.
            animator?.setDuration(200)?.start()
        }

        // A field that keeps focus after the keyboard has gone loses it here. For the search input
        // that also fires its focus listener, which dismisses the popup.
        val currentFocus = bindingX.rootView.findFocus()
        if (currentFocus != null && !AppUtils.isKeyboardVisible(currentFocus)) {
            currentFocus.clearFocus()
        }
    }

    /**
     * Both listeners are fragment fields referring back to this fragment. Detaching them stops the
     * destroyed view from calling into it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bindingX.content.removeOnLayoutChangeListener(layoutChangeListener)
        bindingX.scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    }
}
