/*
 * Hosts the bill screens of an order. onCreate and onNewIntent take an order, or an order id to
 * load, and hand it to the presenter. setupViews tints the views, attaches the item adapter and
 * subscribes the presenter's streams to observers that redraw the header, items, footer and bottom
 * buttons. Every subscription goes into compositeDisposable. Observers and click listeners reach
 * back into the activity through the public accessors. navigateTo turns presenter screens into
 * fragment swaps in the container that billNavigationCallbacks provides, or closes the bill.
 */
package com.elnono.tenants.tenantname.features.bill.main

import adapters.BillAdapter
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import billmain.BaseBillMainActivity
import billmain.BasketScreen
import app.bill.ui.BillMainClickListener
import billmain.BillMainHandler
import app.bill.ui.BillMainObserver
import app.bill.ui.BillMainPresenter
import app.bill.ui.BillMainPresenter as BillMainPresenterImpl
import app.bill.ui.BillMainSetup
import app.bill.ui.BillMainView
import app.bill.ui.BillMainScreen
import app.bill.ui.BillMainVisibilityObserver
import app.ui.lambdas.BackPressCallback
import app.bill.BillCheckoutFragment
import androidx.core.graphics.ColorUtils
import com.dorvono.peppersdk.model.order.OrderV4
import combiners.VisibilityCombiners
import androidx.core.os.BundleCompat
import databinding.ActivityBillMainBinding
import decoration.SpacingItemDecoration
import delegates.Callback
import app.dialogs.DialogType
import app.extensions.applyTopInsets
import app.error.handling.ImageRequests.getConstrainedBounds
import app.error.handling.ImageRequests.getScreenBounds
import app.extensions.isTabletWidth
import app.util.DialogFactory
import app.ui.BaseDialog
import bill.filters.FilterCombiners
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import mappers.BillMappers
import app.ui3.ActionHandler
import app.util2.subscribeObservable
import app.util2.subscribeObservable
import app.billing.rxadapters.LambdaAdapter
import app.ui.FragmentRefreshable
import app.bill.presenter.BillSplitByItemFragment
import androidx.transition.ChangeBounds
import androidx.transition.Slide
import app.viewbill.ViewBillFragment

/**
 * Uses binding, presenter, themeTinter, compositeDisposable and configDataManager, none of which
 * this class declares; the presenter is cast to BillMainPresenterImpl wherever its streams or
 * loaders are needed.
 */
class BillMainActivity : BaseBillMainActivity<ActivityBillMainBinding, BillMainPresenter>(), BillMainView {

    override val self = this
    override val screenName: String get() = "BillMainActivity"
    override val bindingInflater: (LayoutInflater) -> ActivityBillMainBinding = ActivityBillMainBinding::inflate
    override val layoutResourceId: Int get() = 2131296810
    
    // RxJava
    private val showedAdditionalInfoSubject = BehaviorSubject.createDefault(false)

    /** Whether the bill's additional details are expanded. */
    val expandedSubject: BehaviorSubject<Boolean> get() = showedAdditionalInfoSubject
    
    // Adapter
    private val adapter: Lazy<BillAdapter> = lazy(BillMainHandler(this, 0))
    
    // Injected dependencies
    @Inject lateinit var billRouter: DialogHelper
    /**
     * billRouterState reaches observers as resourceManager, and billRouter above reaches them as
     * uiLoadingManager.
     */
    @Inject lateinit var billRouterState: ResourceManager
    /**
     * Supplies the fragment manager, container id and activity used by navigateTo, plus the
     * visibilityStatus stream that gates the footer and bottom buttons.
     */
    @Inject lateinit var billNavigationCallbacks: BillMainSetup

    /**
     * Holds the loading dialog on screen, shared with observers through dialogRef; the atomic
     * getAndSet in onDestroy lets exactly one caller take and dismiss it.
     */
    private val currentDialog = AtomicReference<Dialog?>(null)
    
    companion object {
        /** The bill screens' module, read by the bill's dialog and emitter callbacks. */
        @JvmField
        val billConstants = billing.BillConstants()
    }

    // Delegates
    private var showedAdditionalInfo by Callback(false)

    // Back Press Handling
    private val backPressedCallback = BackPressCallback(12, this)
    
    override fun onInitialized() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the launch extras, so a recreated activity reads its
        // order and order id from the bundle that onSaveInstanceState filled.
        val extras = savedInstanceState ?: intent.extras
        val orderId = extras?.getString("order_id")
        val orderBundle = savedInstanceState ?: intent.extras
        // BundleCompat returns null when "order" is missing or is not an OrderV4, which sends
        // control to the order id branch.
        val order = orderBundle?.let { BundleCompat.getSerializable(it, "order", OrderV4::class.java) }
        // A full order wins over an id here. With only order_id "A1" the presenter loads "A1".
        // With order_id null, "" or "  " and no order, the activity finishes.
        if (order != null) {
            (presenter as BillMainPresenterImpl).setOrder(order)
        } else {
            if (orderId.isNullOrBlank()) {
                finish()
                // Returning early skips registering the back callback, since the activity is
                // already finishing.
                return
            }
            (presenter as BillMainPresenterImpl).loadOrder(orderId)
        }
        // The callback is bound to this activity's lifecycle, so the dispatcher drops it once the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroy() {
        // Clearing the reference before dismissing means a dialog that observers stored is
        // dismissed once and not left pointing at a dead window.
        currentDialog.getAndSet(null)?.dismiss()
        super.onDestroy()
    }

    /**
     * Unlike onCreate, a non-blank order id here takes precedence over a passed order; if neither
     * is present the current bill stays as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val orderId = intent.getStringExtra("order_id")
        // API 34 has the typed getSerializableExtra. Older levels use the untyped call, and the
        // safe cast turns a value of another type into null.
        val order = if (Build.VERSION.SDK_INT >= 34) {
            intent.getSerializableExtra("order", OrderV4::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("order") as? OrderV4
        }
        // A new order id takes priority over a passed order
        if (!orderId.isNullOrBlank()) {
            (presenter as BillMainPresenterImpl).loadOrder(orderId)
        } else if (order != null) {
            (presenter as BillMainPresenterImpl).setOrder(order)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the presenter's entries sit in the same bundle that onCreate reads
        // first on recreation.
        presenter.saveState(outState)
    }

    override fun setupViews() {
        val b = binding

        // Toolbar
        setSupportActionBar(b.toolbar)
        // The toolbar shows no title; setHeaderText writes the bill header into titleText instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        themeTinter.applyToolbarTint(b.toolbar)
        b.toolbar.elevation = 0f
        
        // Edge to Edge insets
        b.insetsContainer.applyTopInsets(7)
        
        // Tablet Constraint Insets
        if (isTabletWidth()) {
            val screenWidth = getScreenBounds(this).width()
            val constrainedWidth = getConstrainedBounds(this).width()
            // Half the width lost to the constrained layout is added on each side. A 1600 px
            // screen constrained to 1200 px adds 200 px left and right. With integer division, a
            // 1601 px screen still adds 200 px per side.
            val insets = (screenWidth - constrainedWidth) / 2
            // Increase padding using 'insets' (horizontal only)
            // Preserve existing paddings
            b.contentContainer.setPadding(
                b.contentContainer.paddingLeft + insets, 
                b.contentContainer.paddingTop, 
                b.contentContainer.paddingRight + insets, 
                b.contentContainer.paddingBottom
            )
        }

        // Apply text tints
        themeTinter.applyTextViewTint(b.titleText)
        themeTinter.applyTextViewTint(b.descriptionText)
        themeTinter.applyButtonTint(b.primaryButton)
        
        // Apply button and card tints
        themeTinter.applyButtonTint(b.secondaryButton)
        themeTinter.applyButtonTint(b.tertiaryButton)
        themeTinter.applyCardTint(b.headerCard, false)
        themeTinter.applyImageTint(b.backButton)
        
        // Adjust divider color based on theme
        val dividerBaseColor = themeTinter.palette.scrimColor
        // setAlphaComponent keeps the scrim's RGB and replaces its alpha with 150 of 255, about
        // 59% opaque.
        val dividerColor = ColorUtils.setAlphaComponent(dividerBaseColor, 150)
        b.divider.setBackgroundColor(dividerColor)

        // RecyclerView
        b.recyclerView.apply {
            // Reading value creates the adapter on first use; itemsAdapter hands the same lazy
            // instance to observers.
            this.adapter = this@BillMainActivity.adapter.value
            val spacing = 8
            addItemDecoration(SpacingItemDecoration(
                this@BillMainActivity,
                spacing, 
                true
            ))
        }
        
        // SwipeRefresh
        themeTinter.let { tinter ->
            b.swipeRefreshLayout?.apply {
                // The spinner disc takes the surface color, and its arc cycles between the primary
                // and accent colors.
                setProgressBackgroundColorSchemeColor(tinter.palette.surfaceColor)
                setColorSchemeColors(tinter.palette.primaryColor, tinter.palette.accentColor)
            }
        }
        
        // Apply FAB tint
        themeTinter.applyFabTint(b.fab)

        
        // Subscriptions; observers and combiners are picked by index

        compositeDisposable += (presenter as BillMainPresenterImpl).billState.subscribeObservable(BillMainObserver(this, 0))
        // Emits nothing until totals and payments have each emitted once. After that, any emission
        // from either pairs it with the latest value of the other.
        compositeDisposable += Observable.combineLatest(
            (presenter as BillMainPresenterImpl).totals,
            (presenter as BillMainPresenterImpl).payments,
            LambdaAdapter(16, { tableNumber: Any?, checkId: Any? -> Pair(tableNumber, checkId) })
        ).subscribeObservable(BillMainObserver(this, 2))
        // Waits for order, items and tips to emit at least once; after that, any one of them
        // changing re-runs the combiner with the latest three.
        compositeDisposable += Observable.combineLatest(
            (presenter as BillMainPresenterImpl).order,
            (presenter as BillMainPresenterImpl).items,
            (presenter as BillMainPresenterImpl).tips,
            LambdaAdapter(18, FilterCombiners(11))
        ).subscribeObservable(BillMainObserver(this, 3))
        // The subject starts at false, so observer 4 gets false as soon as it subscribes and then
        // every later change.
        compositeDisposable += showedAdditionalInfoSubject.subscribeObservable(BillMainObserver(this, 4))
        compositeDisposable += (presenter as BillMainPresenterImpl).screens.subscribeObservable(BillMainObserver(this, 5))
        
        // Bottom visibility
        val basketActionsObs = (presenter as BillMainPresenterImpl).order.map(LambdaAdapter(17, BillMappers(9)))
        val footerDividerVisibilityObs = (presenter as BillMainPresenterImpl).items.map(LambdaAdapter(19, BillMappers(10)))
        val tipActionsObs = (presenter as BillMainPresenterImpl).tips.map(LambdaAdapter(22, BillMappers(11)))
        
        // Nothing emits until all four sources have emitted. That includes the navigation's
        // visibilityStatus, so the bottom buttons stay in their layout state until then.
        val bottomButtonVisibilityObs = Observable.combineLatest(
            basketActionsObs,
            footerDividerVisibilityObs,
            tipActionsObs,
            billNavigationCallbacks.visibilityStatus,
            LambdaAdapter(23, VisibilityCombiners(2))
        )
        
        compositeDisposable += bottomButtonVisibilityObs.subscribeObservable(BillMainVisibilityObserver(b, 1))
        
        // Each event emitted by the presenter goes to the handler on the main thread, through the
        // private subscribeEvent below.
        compositeDisposable += (presenter as BillMainPresenterImpl).events.subscribeEvent(BillMainHandler(this, 1))
        
        // Footer Visibility
        val footerObs = Observable.combineLatest(
            (presenter as BillMainPresenterImpl).footerHidden,
            billNavigationCallbacks.visibilityStatus,
            LambdaAdapter(14, { hidden: Any?, visible: Any? -> hidden == false && visible == true })
        ).startWith(false)
        // startWith(false) hides the footer at once, before footerHidden and visibilityStatus have
        // both emitted. After that it shows only when hidden is exactly false and visible exactly
        // true. For example, hidden=false with visible=true shows it, while hidden=null or
        // visible=false hides it.
        compositeDisposable += footerObs.subscribeObservable(BillMainVisibilityObserver(b, 0))

        // User Actions
        b.backButton.setOnClickListener(BillMainClickListener(this, 0))
        b.divider.setOnClickListener(BillMainClickListener(this, 1))
        b.fab.setOnClickListener(BillMainClickListener(this, 2))
        
        // This stream is subscribed with plain subscribe and no observeOn, so the callback runs on
        // whichever thread visibilityStatus emits on.
        compositeDisposable += billNavigationCallbacks.visibilityStatus
            .subscribe(LambdaAdapter(15, BillMainObserver(this, 1)))
    }
    
    // Pull-to-Refresh
    override fun setRefreshables(vararg refreshable: FragmentRefreshable) {
         // With no refreshables, the pull gesture is disabled and its listener removed. Otherwise
         // each pull starts an ActionHandler over the refreshables passed in this call; a later
         // call replaces them.
         if (refreshable.isEmpty()) {
             binding.swipeRefreshLayout.setOnRefreshListener(null)
             binding.swipeRefreshLayout.isEnabled = false
         } else {
             binding.swipeRefreshLayout.isEnabled = true
             binding.swipeRefreshLayout.setOnRefreshListener { ActionHandler(3, this, refreshable).start() }
         }
    }

    // BillMainView Implementation
    override fun setHeaderText(text: String?) { binding.titleText.text = text }
    
    /** The currency of the tenant, which the bill's amounts are in. */
    val currencyCode: String get() = configDataManager.getCurrencyCode()

    /** Shows [dialog] now, or once the screen can show dialogs again. */
    fun showDialog(dialog: BaseDialog<*>) = showOrQueueDialog(dialog)

    /** Shows a retryable bill journey error's [message] in an error dialog. */
    fun showGeneralError(message: String?) = showError(message.orEmpty())

    /** Shows [message] in an error dialog. */
    fun showMessage(message: String) = showError(message)

    /** The app's resources, for the observers' icons and strings. */
    val resourceManager: ResourceManager get() = billRouterState

    /** Makes the loading dialog shown while the bill loads. */
    val uiLoadingManager: DialogHelper get() = billRouter

    /** The loading dialog on screen, if any; the observers show and dismiss it. */
    val dialogRef: AtomicReference<Dialog?> get() = currentDialog

    /** The button that pays the bill; enabled only while the navigation allows it. */
    val payButton get() = binding.primaryButton

    /** The adapter of the bill's items. */
    val itemsAdapter: Lazy<BillAdapter> get() = adapter

    /** Whether the bill's additional details were shown already, so new items do not expand them again. */
    val listShownFlag: Boolean get() = showedAdditionalInfo

    /** The screen's binding, for its observers and click listeners. */
    @JvmName("billMainBinding")
    fun getBinding(): ActivityBillMainBinding = binding

    /**
     * Being non-cancelable, the REST error dialog ignores back presses and outside touches; like
     * other dialogs it is shown now or queued by showOrQueueDialog.
     */
    fun showRestErrorDialog(message: String) {
        val dialog = DialogFactory.create(DialogType.DIALOG_REST_ERROR, null, null, message)
        dialog.isCancelable = false
        showOrQueueDialog(dialog)
    }

    /** Shows [screen]; UNDEFINED, the screen after the bill is paid in full, closes the bill. */
    fun showScreen(screen: BillMainScreen) {
        // Each presenter screen maps to exactly one basket screen; the basket screen alone decides
        // the fragment work.
        when (screen) {
            BillMainScreen.MAIN -> navigateTo(BasketScreen.VIEW_BILL)
            BillMainScreen.SPLIT_BY_ITEM -> navigateTo(BasketScreen.SPLIT_SELECTION)
            BillMainScreen.CHECKOUT -> navigateTo(BasketScreen.CHECKOUT)
            BillMainScreen.UNDEFINED -> navigateTo(BasketScreen.CLOSED)
        }
    }

    fun navigateTo(target: BasketScreen) {
        when (target) {
            BasketScreen.VIEW_BILL -> {
                val nav = billNavigationCallbacks
                val fManager = nav.fragmentManager
                // The tag checked here must match the tag given to replace below. When the view
                // bill fragment already exists, every back stack entry is popped to return to it.
                // For example, a count of 2 queues two pops.
                if (fManager.findFragmentByTag("ViewBillFragment") == null) {
                    val fragment = ViewBillFragment()
                    fragment.enterTransition = Slide(Gravity.BOTTOM)
                    fragment.exitTransition = ChangeBounds()
                    
                    // The view bill fragment is added without addToBackStack, so it is the root
                    // that the other screens pop back to.
                    fManager.beginTransaction()
                        .replace(nav.containerId, fragment, "ViewBillFragment")
                        .setReorderingAllowed(true)
                        .commit()
                } else {
                    val count = fManager.backStackEntryCount
                    for (i in 0 until count) fManager.popBackStack()
                }
            }
            BasketScreen.SPLIT_SELECTION -> {
                 val nav = billNavigationCallbacks
                 val fragment = BillSplitByItemFragment().apply {
                     enterTransition = Slide(Gravity.BOTTOM)
                     exitTransition = Slide(Gravity.BOTTOM)
                 }
                 // Split selection goes onto the back stack, so back returns to the view bill
                 // root. fragment.tag is still null here, so the entry has no name.
                 nav.fragmentManager.beginTransaction()
                     .replace(nav.containerId, fragment, null)
                     .setReorderingAllowed(true)
                     .addToBackStack(fragment.tag)
                     .commit()
            }
            BasketScreen.CHECKOUT -> {
                 val nav = billNavigationCallbacks
                 val fragment = BillCheckoutFragment().apply {
                     enterTransition = Slide(Gravity.BOTTOM)
                     exitTransition = Slide(Gravity.BOTTOM)
                 }
                 // The back stack is emptied first, so checkout sits directly over the root and
                 // back from checkout skips any split selection. The queued pops run before the
                 // replace that follows.
                 nav.fragmentManager.run {
                     val count = backStackEntryCount
                     for (i in 0 until count) popBackStack()
                 }
                 nav.fragmentManager.beginTransaction()
                     .replace(nav.containerId, fragment, null)
                     .setReorderingAllowed(true)
                     .addToBackStack(fragment.tag)
                     .commit()
            }
            // Closes the bill through the navigation's activity, letting any exit transition play
            // before it finishes.
            BasketScreen.CLOSED -> billNavigationCallbacks.activity.finishAfterTransition()
        }
    }
}

/** Shows or hides [observer]'s view with each visibility flag of this stream, on the main thread. */
private fun Observable<*>.subscribeObservable(observer: BillMainVisibilityObserver): io.reactivex.disposables.Disposable =
    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe { visible -> observer.invoke(visible as Boolean) }

/** Hands each of the presenter's bill events to [handler] on the main thread. */
private fun Observable<com.dorvono.peppersdk.model.order.OrderV4>.subscribeEvent(handler: BillMainHandler): io.reactivex.disposables.Disposable =
    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe { order -> handler.onEvent(order) }
