/*
 * Runs a pre-order journey: on creation it fills the presenter's use case either from the saved
 * instance state (back stack, session values, basket) or from the intent extras (location, mode,
 * table, delivery location, order id, focus action), then starts menu refreshes and shows each
 * screen the presenter emits. Each screen calls back into the activity to bind its toolbar,
 * header, list, filters and totals to the use case's Rx streams. Every binding area owns a
 * CompositeDisposable that is cleared when that area is bound again, so only the latest views stay
 * subscribed. Back presses go to the presenter only while its back stack holds more than one
 * screen. Field injection runs once during the base onCreate, before anything reads the injected
 * use case.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.main

import android.app.Activity
import timeslot.TimeSlotPickerFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import core.createLoadingMessage
import com.elnono.tenants.tenantname.databinding.ActivityPreorderOc2Binding
import databinding.PreOrderHeaderBinding
import databinding.PreOrderListBinding
import decoration.GridSpacingItemDecoration
import app.util2.setVisible
import extensions.subscribeAndIgnore
import extensions.subscribeSafely
import extensions.subscribeObservableWithError
import extensions.toListOrNull
import app.placeholder.Placeholder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import java.util.Stack
import javax.inject.Inject
import kotlin.jvm.functions.Function1
import androidx.core.view.ViewCompat
import common.ValueHolder
import mvp.BaseMvpActivity
import app.ui.ScreenHost
import navigation.FocusTarget
import ordering.OrderingMode
import preorder.FocusAction
import app.menu.filter.FocusActionType
import models.TimeSlot
import presentation.PreOrderOC2BindingInflater
import app.preorder.handlers.PreOrderPresenter
import presentation.PreOrderOC2PresenterImpl
import presentation.PreOrderOC2Screen
import presentation.PreOrderOC2View
import recycler.PreOrderListAdapter
import app.error.handling.ImageRequests.applyTopInsets
import app.error.handling.ImageRequests.getConstrainedBounds
import app.error.handling.ImageRequests.getScreenBounds
import app.error.handling.ImageRequests
import session.PreOrderUseCaseState
import android.graphics.Typeface
import binding.CheckoutPaymentInfoBinding
import checkout.CheckoutPaymentInfo
import checkout.formatCurrency
import com.dorvono.peppersdk.model.order.OrderV4
import com.elnono.tenants.tenantname.R
import databinding.OrderTotalsBinding

/**
 * Serves as its own presenter host (createPresenter returns the activity) and builds its
 * dependency component on first request.
 */
class PreOrderOC2Activity : BaseMvpActivity(), PreOrderOC2View, dagger.hilt.internal.GeneratedComponentManager<Any> {

    /**
     * Set in injectAndCreate only when the application is a GeneratedComponentManager; otherwise
     * it stays null and onDestroy has nothing to clear.
     */
    private var injector: dagger.hilt.android.internal.managers.SavedStateHandleHolder? = null
    @Volatile private var component: dagger.hilt.android.internal.managers.ActivityComponentManager? = null
    private val lock = Any()

    /**
     * Guards the context-available listener, so inject runs at most once even if a context becomes
     * available again.
     */
    private var initialized: Boolean = false
    /**
     * Set to true after a restore and after the picker is shown; the picker's selection callback
     * sets it back to false.
     */
    private var timeSlotPickerShown = false

    /** The styling of the menu filter groups: the activity's theme tinter. */
    val filterGroups: app.theme.ThemeTinter get() = themeTinter

    @Inject
    lateinit var preOrderUseCase: PreOrderUseCase

    @Inject
    lateinit var resourceManager: ResourceManager

    /**
     * ComponentActivity calls context-available listeners during its own onCreate, so once
     * injectAndCreate's super.onCreate returns, preOrderUseCase and resourceManager are set.
     */
    init {
        addOnContextAvailableListener {
            // Field injection runs once, as soon as a context is available
            if (!initialized) {
                initialized = true
                (generatedComponent() as PreOrderOC2ActivityInjector).inject(this)
            }
        }
    }

    /**
     * Returned by createPresenter, so the presenter host is this activity itself.
     */
    private val self = this

    override fun onAfterInit() {}

    override fun initViews() {}

    /**
     * The first three keys are read only from savedInstanceState when the activity is recreated;
     * the rest are read from the intent extras on a fresh start.
     */
    companion object {
        private const val PRESENTER_BACKSTACK_STATE_KEY = "PreOrderPresenter:state:backstack"
        private const val USE_CASE_STATE_KEY = "PreOrderUseCase:state"
        private const val BASKET_STATE_KEY = "PreOrderLocalBasketManager:basketItems"
        private const val KEY_DISPLAY_MODE = "mode"
        private const val KEY_TABLE_ID = "tableId"
        private const val KEY_DELIVERY_LOCATION = "deliveryLocation"
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_LOCATION = "location"
        private const val KEY_FOCUS_ACTION = "focusAction"
    }


    override val containerId: Int = 2131296810
    override val screenName: String = "PreOrderOC2Activity"
    private val bindingInflater = PreOrderOC2BindingInflater

    /**
     * Each CompositeDisposable is also added to the activity's disposables: clear() on rebind
     * drops only that area's old subscriptions, while disposing the activity's set still reaches
     * all of them.
     */
    private val headerDisposables = CompositeDisposable().also { disposables.add(it) }
    private val listDisposables = CompositeDisposable().also { disposables.add(it) }
    private val toolbarDisposables = CompositeDisposable().also { disposables.add(it) }
    /**
     * One adapter instance, reused by every bindListView call, so the list keeps its items across
     * rebinds.
     */
    private val adapter by lazy { PreOrderListAdapter(this) }

    /**
     * Wraps the base factory with Hilt's activity factory, so view models created through this
     * activity can receive injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * The base onCreate has to run first: it fires the context-available listener that injects
     * fields. The saved-state holder is fetched only under a component-managing application, and
     * it is given the default creation extras when it reports itself invalid.
     */
    fun injectAndCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application
        if (app is dagger.hilt.internal.GeneratedComponentManager<*>) {
            injector = getComponent().savedStateHandleHolder
            if (injector!!.isInvalid) {
                injector!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun createBindingInflater(): Function1<LayoutInflater, ViewBinding> = bindingInflater

    override fun createPresenter(): ScreenHost = self

    override fun onCreate(savedInstanceState: Bundle?) {
        injectAndCreate(savedInstanceState)

        // Saved state takes precedence over the intent extras. With neither, the activity finishes
        // at once and returns before any callback or subscription is made.
        val state = savedInstanceState ?: intent.extras
        if (state == null) {
            finish()
            return
        }

        // Registered with this activity as lifecycle owner, so the callback is removed on destroy.
        // It starts disabled and is only switched on by the backstack subscription in
        // setupToolbar.
        // Back on the journey's first screen asks whether to leave the order (added first, so it
        // comes after the back-stack callback below).
        onBackPressedDispatcher.addCallback(this, app.ui.lambdas.BackPressCallback(this, true, 6))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // A non-null bundle means the activity is being recreated, so every use case value comes
        // from the saved entries and nothing is read from the intent.
        if (savedInstanceState != null) {
            timeSlotPickerShown = true
            val presenter = (getPresenter() as PreOrderOC2PresenterImpl)
            // If no back stack was saved, the presenter keeps the back stack it already has.
            val savedBackstack =
                androidx.core.os.BundleCompat.getParcelableArrayList(savedInstanceState, PRESENTER_BACKSTACK_STATE_KEY, PreOrderOC2Screen::class.java)
            if (savedBackstack != null) {
                // Copied into a new Stack because the back stack subject carries a Stack, not the
                // ArrayList the bundle returns.
                val stack = Stack<PreOrderOC2Screen>()
                stack.addAll(savedBackstack)
                presenter.backstack.onNext(stack)
            }

            val useCase = presenter.useCase

            val savedState =
                androidx.core.os.BundleCompat.getParcelable(savedInstanceState, USE_CASE_STATE_KEY, PreOrderUseCaseState::class.java) as PreOrderUseCaseState?
            if (savedState == null) {
                useCase.errors.onNext(PreOrderUseCase.JourneyError.FatalError("Failed to recover the session state", null))
            } else {
                // Nullable values are wrapped in ValueHolder because RxJava 2 subjects reject null in
                // onNext.
                useCase.mode.onNext(savedState.mode)
                useCase.tableId.onNext(ValueHolder(savedState.tableId))
                useCase.deliveryLocation.onNext(ValueHolder(savedState.deliveryLocation))
                // orderId is a plain property, not a subject, so setting it emits nothing.
                useCase.orderId = savedState.orderId
                useCase.location.onNext(savedState.location)
                useCase.selectedTimeSlot.onNext(ValueHolder(savedState.timeSlot))
                useCase.items.onNext(savedState.items)
                useCase.selection.onNext(ValueHolder(savedState.selection))

                // Restore the basket saved by the local basket manager
                val basketManager = useCase.basketManager
                // The basket is read back as an ArrayList and converted with toListOrNull. Only a
                // non-null result is pushed, through an unchecked cast to a BehaviorSubject of
                // Any.
                val basketItems =
                    (androidx.core.os.BundleCompat.getSerializable(savedInstanceState, BASKET_STATE_KEY, ArrayList::class.java) as List<*>?).toListOrNull()
                if (basketItems != null) {
                    (basketManager.basketItems as BehaviorSubject<Any>).onNext(basketItems)
                }

                // One immediate refresh; its errors are only printed and do not end the journey.
                useCase.disposables += useCase.refreshMenu()
                    .subscribe({}, { error -> error.printStackTrace() })

                // flatMapCompletable starts another refreshMenu for each mode emission, so
                // switching the ordering mode reloads the menu.
                useCase.disposables += useCase.mode
                    .flatMapCompletable { useCase.refreshMenu() }
                    .subscribeAndIgnore()

                // Keeps the original start time, so recreating the activity does not restart the
                // journey's clock.
                useCase.setJourneyStartTime(savedState.startTime)
            }
        } else {
            // Location and mode are required on a fresh start: a missing location fails the String
            // cast and a missing mode fails the !!, and either throws. Table, delivery location,
            // order id and focus action may be absent.
            val location = state.getString(KEY_LOCATION) as String
            val displayMode = androidx.core.os.BundleCompat.getSerializable(state, KEY_DISPLAY_MODE, OrderingMode::class.java)!! as OrderingMode
            val tableId = state.getString(KEY_TABLE_ID)
            val deliveryLocation = state.getString(KEY_DELIVERY_LOCATION)
            val orderId = state.getString(KEY_ORDER_ID)
            val focusAction = androidx.core.os.BundleCompat.getParcelable(state, KEY_FOCUS_ACTION, FocusAction::class.java) as FocusAction?

            val presenter = getPresenter() as PreOrderOC2PresenterImpl
            val useCase = presenter.useCase

            // Nullable extras are wrapped in ValueHolder before being emitted, the same as on the
            // restore path.
            useCase.mode.onNext(displayMode)
            useCase.tableId.onNext(ValueHolder(tableId))
            useCase.deliveryLocation.onNext(ValueHolder(deliveryLocation))
            useCase.orderId = orderId

            val loadingMessage = createLoadingMessage(useCase.resourceManager, 2131887275, 14)
            // The location arrives asynchronously, so useCase.location has no value until the load
            // succeeds; a failed load is reported as a fatal journey error.
            useCase.disposables += useCase.menuRepository.loadLocation(location, loadingMessage)
                .subscribe({ loaded -> useCase.location.onNext(loaded) }, { error ->
                    error.printStackTrace()
                    useCase.handleFatalError(error)
                })

            useCase.disposables += useCase.refreshMenu()
                .subscribe({}, { error -> error.printStackTrace() })

            useCase.disposables += useCase.mode
                .flatMapCompletable { useCase.refreshMenu() }
                .subscribeAndIgnore()

            // A fresh journey starts its clock now.
            useCase.setJourneyStartTime(System.currentTimeMillis())

            // A focus action opens a target only when both of its ids are non-blank. For example,
            // PRODUCT with productId "p1" and a blank subcategoryId opens nothing. PRODUCT opens
            // with false and PRODUCT_GROUP with true as the first argument; other types are
            // ignored.
            if (focusAction != null) {
                val type = focusAction.type
                val props = focusAction.params
                when (type) {
                    FocusActionType.PRODUCT -> {
                        val productId = props?.productId
                        val subcategoryId = props?.subcategoryId
                        if (!productId.isNullOrBlank() && !subcategoryId.isNullOrBlank()) {
                            presenter.openFocusTarget(false, FocusTarget(subcategoryId, productId, 2))
                        }
                    }
                    FocusActionType.PRODUCT_GROUP -> {
                        val productId = props?.productId
                        val productGroupId = props?.productGroupId
                        if (!productId.isNullOrBlank() && !productGroupId.isNullOrBlank()) {
                            presenter.openFocusTarget(true, FocusTarget(productId, productGroupId, 3))
                        }
                    }
                    else -> {}
                }
            }
        }

        // Reached on both paths (restore and fresh start), so each screen the presenter emits is
        // handed to showScreen; errors are only printed.
        disposables += (getPresenter() as PreOrderOC2PresenterImpl).screens.subscribeWithErrorHandler(
            { screen -> showScreen(screen) },
            { error -> error.printStackTrace() }
        )
    }

    override fun generatedComponent(): Any = getComponent().generatedComponent()

    fun getComponent(): dagger.hilt.android.internal.managers.ActivityComponentManager {
        // Double-checked locking: the first read skips the lock once the manager exists, and the
        // second read inside the lock stops two threads from each building one.
        return component ?: synchronized(lock) {
            component ?: dagger.hilt.android.internal.managers.ActivityComponentManager(this as Activity).also { component = it }
        }
    }

    fun setupToolbar(toolbar: Toolbar) {
        // Drops the subscription made for any previous toolbar, so only the newest toolbar drives
        // the back callback and the navigation click.
        toolbarDisposables.clear()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        getStyler().styleToolbar(toolbar)
        ViewCompat.setElevation(toolbar, 0.0f)
        // With a back stack of [menu], canGoBack is false, the callback stays off, and back falls
        // through to the leave-order callback. With [menu, product] it is true and back calls
        // navigateBack.
        toolbarDisposables += (getPresenter() as PreOrderOC2PresenterImpl)
            .backstack
            .map { backstack -> backstack.size > 1 }
            .subscribeSafely { canGoBack ->
                backPressedCallback.isEnabled = canGoBack
                // The up arrow goes through the dispatcher, so it follows the same callback order
                // as the system back press.
                toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            }
    }

    /** A screen's own toolbar, set up as this activity's action bar. */
    fun setToolbar(toolbar: Toolbar) = setupToolbar(toolbar)

    /**
     * A screen's shared toolbar layout, set up as this activity's action bar; the session's header
     * (location, table, time slot, info link) stands under its toolbar.
     */
    fun setToolbar(toolbarBinding: binding.ToolbarBinding) = bindContent(PreOrderHeaderBinding.bind(toolbarBinding.appBar))

    /** A screen's app bar, styled like the header's and kept below the status bar. */
    fun setAppBarContent(appBarContent: binding.AppBarContentBinding) {
        (appBarContent.root as? com.google.android.material.appbar.AppBarLayout)?.let { appBar ->
            getStyler().styleAppBar(appBar)
            appBar.elevation = 0.0f
        }
        applyTopInsets(appBarContent.root, 7)
    }

    private val filterDisposables = CompositeDisposable().also { disposables.add(it) }

    /**
     * Lists the menu's filter groups (its allergens, then its filterable tag categories) in the
     * filter list of a screen's [appBarContent], each option ticked while it is picked and
     * disabled when no product has it; a tap on an option toggles it through [filterAdapter].
     */
    fun showMenuFilters(appBarContent: binding.AppBarContentBinding) {
        // Does nothing when the screen's content group is not a RecyclerView.
        val list = appBarContent.contentGroup as? androidx.recyclerview.widget.RecyclerView ?: return
        // Reading value creates the lazy adapter on first use; later calls get the same instance.
        val filters = filterAdapter.value as app.filters.MenuFilterGroupAdapter
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = filters
        val useCase = (getPresenter() as PreOrderOC2PresenterImpl).useCase
        // Each menuV4 emission becomes a list of FilterGroups. DisplayMode.valueOf throws if a
        // section's type name has no DisplayMode constant of the same name.
        @Suppress("UNCHECKED_CAST")
        val groups = useCase.menuV4Subject.map { menu ->
            (app.home3.HomeActionHandler(21).invoke(menu) as List<app.menu.filter.MenuSection>).map { section ->
                app.model.FilterGroup(app.model.DisplayMode.valueOf(section.type.name), section.id, section.title,
                    section.filters.map { app.model.FilterGroup.Option(it.id, it.title, it.imageUrl) })
            }
        }
        // Cleared before subscribing again, so a second call does not leave two streams feeding
        // the same adapter.
        filterDisposables.clear()
        @Suppress("UNCHECKED_CAST")
        filterDisposables += Observable.combineLatest(useCase.categories, groups, useCase.selectedFilters,
            io.reactivex.functions.Function3<Any, Any, Any, List<app.filters.FilterSection>> { menu, options, picked ->
                bill.filters.FilterCombiners(5)(menu, options, picked) as List<app.filters.FilterSection>
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeSafely { sections -> filters.setFilters(sections) }
    }

    /** A screen's bottom bar, kept above the navigation bar. */
    fun setBottomBar(bottomBar: android.view.View) = ImageRequests.applyBottomInsets(bottomBar)

    fun bindListView(listBinding: PreOrderListBinding) {
        // Drops the previous list subscription so that items from an earlier binding do not reach
        // the adapter.
        listDisposables.clear()
        val recyclerView = listBinding.recyclerView
        recyclerView.adapter = adapter
        // Tablet widths get a two-column staggered grid with spacing; narrower screens get a
        // single-column list.
        if (ImageRequests.isTabletWidth(this)) {
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(GridSpacingItemDecoration(this, -16, true))
        } else {
            recyclerView.layoutManager = LinearLayoutManager(this)
        }

        val actionText = listBinding.actionText
        getStyler().styleLinkText(actionText)
        actionText.setOnClickListener { (getPresenter() as PreOrderOC2PresenterImpl).onActionClicked() }

        // The presenter's list items flow straight into the adapter's submitList.
        listDisposables += (getPresenter() as PreOrderOC2PresenterImpl)
            .listItems
            .subscribeWithErrorHandler(
                { items -> adapter.submitList(items) },
                { error -> error.printStackTrace() }
            )

        (getBinding() as ActivityPreorderOc2Binding).rootView.post {
            if (!isFinishing) {
                listBinding.recyclerView.requestLayout()
            }
        }

        // Release the adapter once the list leaves the window
        recyclerView.doOnAttach {
            recyclerView.doOnDetach { recyclerView.adapter = null }
        }
    }

    fun bindContent(headerBinding: PreOrderHeaderBinding) {
        // Drops the subscriptions of any earlier header before binding this one.
        headerDisposables.clear()
        setupToolbar(headerBinding.toolbar)

        val appBar = headerBinding.appBar
        getStyler().styleAppBar(appBar)
        appBar.elevation = 0.0f

        getStyler().styleBackground(headerBinding.headerContent)
        getStyler().styleBackground(headerBinding.headerFooter)
        getStyler().styleText(headerBinding.titleText)
        val tableNumberText = headerBinding.tableNumberText
        getStyler().styleText(tableNumberText)

        val buttonStyler = getStyler()
        // Fetches a fresh ColorStateList for each property instead of sharing one instance.
        val btnColour = { buttonStyler.buttonColourStateList() }
        headerBinding.infoButton.apply {
            setTextColor(btnColour())
            setIconTint(btnColour())
            setStrokeColor(btnColour())
            shapeAppearanceModel = shapeAppearanceModel.withCornerSize(buttonStyler.cornerSize())
            isAllCaps = false

            // On tablet widths the side margins centre the button within the constrained content
            // width. For example, a 2000px screen with 1400px content gives a margin of
            // (2000-1400)/2 = 300 on each side.
            if (ImageRequests.isTabletWidth(this@PreOrderOC2Activity)) {
                val displayWidth = getScreenBounds(this@PreOrderOC2Activity).width()
                val contentWidth = getConstrainedBounds(this@PreOrderOC2Activity).width()
                val margin = (displayWidth - contentWidth) / 2

                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = margin
                    rightMargin = margin
                }
            }

            // The info button is shown only when the tenant's menu settings give a non-blank link,
            // and a tap passes that link to the presenter.
            val linkUrl = getConfigDataManager().getTenantSettings()?.getMenuSettings()?.getLinkUrl()
            if (!linkUrl.isNullOrBlank()) {
                setVisible(true)
                setOnClickListener { (getPresenter() as PreOrderOC2PresenterImpl).openLink(linkUrl) }
            } else {
                setVisible(false)
            }
        }

        applyTopInsets(appBar, 7)

        // The title follows the location subject. On a fresh start the location arrives
        // asynchronously, so the title stays unset until the load succeeds.
        headerDisposables += (getPresenter() as PreOrderOC2PresenterImpl)
            .useCase
            .location
            .subscribeSafely { location -> headerBinding.titleText.text = location.name }

        // The mode is read once here; later mode emissions do not change the table or time slot
        // rows until bindContent runs again.
        val mode = (getPresenter() as PreOrderOC2PresenterImpl).useCase.currentMode()
        if (mode == OrderingMode.ORDER_TO_TABLE) {
            // The table row is shown only in ORDER_TO_TABLE mode with a non-blank table id. In
            // every other case it is hidden and its text is cleared.
            val tableId =
                ((getPresenter() as PreOrderOC2PresenterImpl).useCase.tableId.value as ValueHolder<*>?)?.value as String?
            if (tableId != null && !tableId.isBlank()) {
                tableNumberText.setVisible(true)
                val tableNumber =
                    ((getPresenter() as PreOrderOC2PresenterImpl).useCase.tableId.value as ValueHolder<*>?)?.value as String?
                tableNumberText.text = getString(2131886929, Placeholder("tableNumber", tableNumber ?: ""))
            } else {
                tableNumberText.setVisible(false)
                tableNumberText.text = null
            }
        } else {
            tableNumberText.setVisible(false)
            tableNumberText.text = null
        }

        val timeSlotText = headerBinding.timeSlotText
        // Only PREORDER shows the time slot row, styled as a link that opens the picker, with the
        // default text until the streams below emit.
        if (mode == OrderingMode.PREORDER) {
            with(timeSlotText) {
                setCompoundDrawablesWithIntrinsicBounds(2131165381, 0, 0, 0)
                getStyler().styleLinkText(this)
                setOnClickListener { showTimeSlotPicker() }
                setVisible(true)
                text = resourceManager.getString(2131887252)
            }

            // Waits until both subjects have emitted. The text depends only on the selected slot;
            // availability emissions just repeat the update.
            val observable = Observable.combineLatest(
                preOrderUseCase.selectedTimeSlot,
                preOrderUseCase.slotAvailability,
                BiFunction { selectedSlot, availability -> selectedSlot to availability }
            )
            headerDisposables += observable.subscribeWithErrorHandler(
                { (selectedSlot, _) ->
                    headerBinding.timeSlotText.text =
                        (selectedSlot.value as TimeSlot?)?.toString() ?: resourceManager.getString(2131887252)
                },
                { error -> error.printStackTrace() }
            )
        } else {
            timeSlotText.setVisible(false)
        }

    }


    /**
     * Needs a selected slot holder containing a non-null slot and a loaded timeSlots list;
     * otherwise it returns without doing anything.
     */
    fun showTimeSlotPicker() {
        val selectedSlot = preOrderUseCase.selectedTimeSlot.value as ValueHolder<*>?
        if (selectedSlot != null) {
            val timeSlot = selectedSlot.value as TimeSlot?
            if (timeSlot != null) {
                val availableSlots = preOrderUseCase.timeSlots.value as List<*>? ?: return

                // Logged before the size check, so with a single available slot the event is still
                // recorded even though no picker opens.
                AnalyticsTracker.logEvent("Order_Timeslot_Button_Tapped")

                // The picker opens only when there is a real choice, meaning two or more slots.
                if (availableSlots.size > 1) {
                    TimeSlotPickerFragment.newInstance(
                        timeSlot,
                        availableSlots,
                        preOrderUseCase.selectedDate(),
                        null,
                        null,
                        null,
                        true,
                        { slot -> timeSlotPickerShown = false; preOrderUseCase.selectTimeSlot(TimeSlot.of(slot), false) },
                        null
                    ).show(supportFragmentManager, "TimeSlotPickerFragment")
                    timeSlotPickerShown = true
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        (getPresenter() as PreOrderPresenter).saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Created disabled; only the back stack subscription in setupToolbar turns it on.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            (getPresenter() as PreOrderOC2PresenterImpl).navigateBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and clears the saved-state holder when one was obtained.
        injector?.clear()
    }

    private val totalsDisposables = CompositeDisposable().also { disposables.add(it) }

    /**
     * Fills [totals] with the summary rows of the order being placed (subtotal, discounts,
     * charges, taxes not included in prices, tips, then the total in bold) and refills them each
     * time the calculated order changes. A later call moves the rows to the new binding.
     */
    fun showOrderTotals(totals: OrderTotalsBinding) {
        // Cleared first, so only the newest binding receives order updates.
        totalsDisposables.clear()
        val useCase = (getPresenter() as PreOrderOC2PresenterImpl).useCase
        totalsDisposables += useCase.orderSubject.subscribeSafely { order -> bindOrderTotals(totals, order) }
    }

    private fun bindOrderTotals(totals: OrderTotalsBinding, order: OrderV4) {
        // An order without totals leaves whatever rows are already shown unchanged.
        val orderTotals = order.getTotals() ?: return
        val lines = arrayListOf(CheckoutPaymentInfo(getString(R.string.receipt_subtotal_title), orderTotals.getSubtotal(), false))
        if (orderTotals.getDiscounts() != 0.0) {
            // Discounts always show as negative. For example, 2.5 and -2.5 both become -2.5. The
            // row is skipped only when the discount is exactly 0.0.
            lines.add(CheckoutPaymentInfo(getString(R.string.order_detail_discounts), -Math.abs(orderTotals.getDiscounts()), false))
        }
        if (orderTotals.getCharges() != 0.0) {
            lines.add(CheckoutPaymentInfo(getString(R.string.order_detail_charges), orderTotals.getCharges(), false))
        }
        // Only taxes not included in prices get their own row, because inclusive taxes are already
        // part of the item prices.
        orderTotals.getTaxes().filter { !it.getInclusive() }.forEach { tax ->
            lines.add(CheckoutPaymentInfo(tax.getName(), tax.getAmount(), false))
        }
        // Tips appear only when positive; the total row is always added last and marked important,
        // which makes it bold.
        if (orderTotals.getTips() > 0) {
            lines.add(CheckoutPaymentInfo(getString(R.string.receipt_tip_title), orderTotals.getTips(), false))
        }
        lines.add(CheckoutPaymentInfo(getString(R.string.receipt_total_title), orderTotals.getTotal(), true))
        val container = totals.getRoot()
        // Rows are removed before inflating, so each order emission replaces the list instead of
        // appending to it.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        lines.forEach { line ->
            val row = CheckoutPaymentInfoBinding.inflate(inflater, container, true)
            row.titleText.text = line.title
            row.priceText.text = line.price.formatCurrency(getConfigDataManager())
            if (line.important) {
                row.titleText.setTypeface(row.titleText.typeface, Typeface.BOLD)
                row.priceText.setTypeface(row.priceText.typeface, Typeface.BOLD)
            }
        }
    }

    /**
     * The screens shown for the journey's destinations, kept while their destination stays on the
     * back stack so that going back shows the same screen again.
     */
    val fragmentCache: MutableMap<app.preorder.handlers.Destination, app.ui.BaseFragment<*, *, *>> = LinkedHashMap()

    /** The journey's presenter, under the name the navigation reads it by. */
    val viewModel: app.base.BasePresenter get() = getPresenter()

    /** The texts the journey's labels are read from. */
    fun resourceProvider(): ResourceManager = resourceManager

    /** The tenant settings the journey's labels are formatted with. */
    fun formatSettings(): app.analytics.TenantConfig = getConfigDataManager()

    /** The order being built (the journey's use case). */
    fun orderState(): PreOrderUseCase = (getPresenter() as PreOrderOC2PresenterImpl).useCase

    /** The activity's presenter, under the name the journey's callbacks read it by. */
    fun presenter(): app.base.BasePresenter = getPresenter()

    /** Shows [dialog] unless the activity has already saved its state (then it is not shown). */
    fun showDialogSafely(dialog: androidx.fragment.app.DialogFragment) {
        // Showing a dialog after the state has been saved would make the fragment commit throw, so
        // the dialog is dropped instead. Its tag is the dialog's class name.
        if (supportFragmentManager.isStateSaved) return
        dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    /** [presenter] as a property, for the back-press handler. */
    @get:JvmName("presenterProperty")
    val presenter: app.base.BasePresenter get() = getPresenter()

    /** Opens routes (links) for the journey's buttons. */
    fun navigator(): RouteNavigator = RouteNavigator(this)

    /** Shows [screen], the top of the presenter's back stack, in the fragment container. */
    fun showScreen(screen: PreOrderOC2Screen) {
        app.navigation2.NavHandler(2, this).invoke(screen)
    }

    /** The adapter of the menu's filter groups (an [app.filters.MenuFilterGroupAdapter]), made on first use. */
    val filterAdapter: Lazy<Any?> = lazy(app.home2.DispatchingSupplier(1, this))

    /** Whether the toolbar has shown a subtitle yet. */
    var subtitleShown: Boolean = false
        private set

    /**
     * The toolbar shows a subtitle for the first time: the toolbar grows by the subtitle's line,
     * so the change is animated once.
     */
    fun onSubtitleShown() {
        // beginDelayedTransition animates the next layout change of the root, which is the toolbar
        // growing to fit the subtitle.
        subtitleShown = true
        (getBinding().root as? android.view.ViewGroup)?.let { androidx.transition.TransitionManager.beginDelayedTransition(it) }
    }
}

/** Sets the fields of a [PreOrderOC2Activity] that are marked @Inject; the activity graph implements it. */
interface PreOrderOC2ActivityInjector {
    /**
     * Called once from the context-available listener, with the result of generatedComponent().
     */
    fun inject(activity: PreOrderOC2Activity)
}

/** Opens a route of the journey, a link, in the app that handles it. */
class RouteNavigator(private val activity: Activity) {
    fun navigateTo(route: String) {
        // Sends an ACTION_VIEW intent for the parsed route; startActivity throws
        // ActivityNotFoundException if no app can handle the URI.
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(route)))
    }
}
