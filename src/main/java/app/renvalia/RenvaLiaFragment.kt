/*
 * Runs the menu search screen. The binding comes from OrderMenuSearchBindingInflater, and
 * onViewCreated styles the views and wires view events and presenter streams to
 * MenuSearchDispatcher, MenuSearchClickListener and MenuSearchRunnable instances picked by type.
 * filtersVisible is the shared state: the overlay and filter button write it, and its changes
 * drive the overlay, the app bar content, the basket card's slide and backHandler's enabled flag.
 * The presenter is set in onAttach and must be a SearchViewModel by the time onViewCreated casts
 * it and subscribes to its items, filters, query, loading and basket streams.
 */
package app.renvalia

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.AnalyticsTracker
import binding.BindingInflater
import app.callbacks.TextViewBase
import app.checkout.flow.FormStateFunction
import app.error.handling.ImageRequests
import app.filters.MenuAdapter
import app.filters.SectionDividerDecoration
import app.filters.SwipeActionCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.core.graphics.ColorUtils
import androidx.transition.Transition
import app.transitions.TransitionCallback
import app.ui.ScreenHost
import app.ui.lambdas.BackPressCallback
import app.filters.DispatchWrapper
import app.ui3.FocusChangeListener
import app.util2.AppUtils
import app.widgets.TouchListener
import auth.signup.state.CallbackAdapter
import auth.signup.state.EmptyScreen
import bill.filters.FilterCombiners
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.FragmentOrderMenuSearchBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.robinhood.ticker.TickerView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment that provides search functionality for the menu and the filter actions.
 */
class RenvaLiaFragment : BindingFragment<Any, SearchPresenter, FragmentOrderMenuSearchBinding>(), ScreenHost,
    entry.InputViewModel {

    /** What the search field's focus turns off: the filters shown over the results. */
    override val hintVisible: BehaviorSubject<Boolean> get() = filtersVisible

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // This sets presenter before any view exists, which onViewCreated relies on.
        injectOnce { presenter = it.provider51.get() as SearchPresenter }
    }


    @JvmField
    val fragmentName: String = "RenvaLiaFragment"

    override val screenHost: RenvaLiaFragment = this

    /**
     * Publishes `true` when filters are visible, otherwise `false`.
     */
    val filtersVisible: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** [filtersVisible] under the name the back-press callback writes: back hides the filters. */
    val visibilitySubject: BehaviorSubject<Boolean> get() = filtersVisible

    /** Adapter for the products. */
    val adapter: MenuAdapter by lazy { TextViewBase(14, this)() as MenuAdapter }

    val actionHandler = DispatchWrapper(14, this)

    /** The menu adapter's dependencies under the names its builders read (see [adapter]). */
    val menuListener: app.theme.ThemeTinter get() = uiDecorator
    val menuContext: app.analytics.ResourceManager get() = resourceManager
    val currencyFormatter: app.analytics.TenantConfig get() = configDataManager
    val itemClickHandler: DispatchWrapper get() = actionHandler

    /**
     * The callback starts disabled. Dispatcher type 1 enables it only while the filters are
     * visible.
     */
    val backHandler = BackPressCallback(this, false, 11)

    override val screenName: String get() = this.fragmentName

    override val bindingInflater: BindingInflater<FragmentOrderMenuSearchBinding> get() = OrderMenuSearchBindingInflater.INSTANCE

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated() {
        super.onViewCreated()
        val binding = this.binding
        ImageRequests.applyInsetMargins(binding.topLayout, 6)
        val recyclerView = binding.recyclerView
        ImageRequests.applyInsetPadding(recyclerView, 0, 31)
        val basketSummary = binding.basketSummary
        val materialCardView = basketSummary.root as MaterialCardView
        ImageRequests.applyInsetPadding(materialCardView, 0, 30)
        // Under an activity other than PreOrderOC2Activity, both app bar calls are skipped.
        val activity2 = activity as? PreOrderOC2Activity
        activity2?.setAppBarContent(binding.appBarContent)
        activity2?.showMenuFilters(binding.appBarContent)
        val ctx = requireContext()
        // On tablet widths, the margin alignment is posted so it runs after searchCard has been
        // laid out and its left and right edges are known. The results card copies the search
        // card's elevation, and the basket card gets a fixed width.
        if (ImageRequests.isTabletWidth(ctx)) {
            val callback = MenuSearchRunnable(1, this)
            this.binding.searchCard.post(callback)
            val elevation = this.binding.searchCard.getCardElevation()
            this.binding.contentContainer.setCardElevation(elevation)
            val summaryCard = this.binding.basketSummary.root as MaterialCardView
            val layoutParams = summaryCard.getLayoutParams() as CoordinatorLayout.LayoutParams
            val context = this.requireContext()
            // Inside this branch the check is true, so the width is the value dpToPx returns for
            // 300, truncated to Int.
            val value = if (ImageRequests.isTabletWidth(context)) {
                val resources = context.getResources()
                AppUtils.dpToPx(300.0f, resources).toInt()
            } else { -1 }
            layoutParams.width = value
            summaryCard.setLayoutParams(layoutParams)
        }
        val theme = this.uiDecorator
        val backButton = binding.backButton
        theme.styleIconButton(backButton)
        theme.styleIconButton(binding.filterButton)
        theme.styleTextInputLayout(binding.searchTextLayout)
        val searchText = binding.searchText
        theme.styleEditText(searchText)
        theme.styleCard(binding.searchCard, true)
        // Each text change goes to dispatcher type 3, which pushes it into the presenter's
        // searchQuery.
        AppUtils.onTextChanged(searchText, MenuSearchDispatcher(3, this))
        AppUtils.setOnEditorAction(searchText, TextViewBase(15, binding))
        // An alpha of 150 out of 255 makes the overlay about 59% opaque over the results.
        val color = ColorUtils.setAlphaComponent(theme.getPalette().overlayColor, 150)
        val overlay = binding.overlay
        overlay.setBackgroundColor(color)
        overlay.setOnClickListener(MenuSearchClickListener(0, this))
        recyclerView.setAdapter(this.adapter)
        // The RecyclerView's own size does not change with adapter updates, and up to ten
        // off-screen rows are kept for reuse without rebinding.
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(10)
        val decoration = SectionDividerDecoration(
            requireContext(),
            theme.getStrokeColor(),
            AppUtils.dpToPx(16.0f, resources).toInt(),
            AppUtils.dpToPx(16.0f, resources).toInt()
        )
        recyclerView.addItemDecoration(decoration)
        // Swiped products reach the presenter through dispatcher type 5.
        val swipeCallback = SwipeActionCallback(requireContext(), MenuSearchDispatcher(5, this))
        val swipeHelper = ItemTouchHelper(swipeCallback)
        swipeHelper.attachToRecyclerView(recyclerView)
        theme.styleCard(binding.contentContainer, false)
        backButton.setOnClickListener(MenuSearchClickListener(1, this))
        theme.styleTextView(binding.placeholderText)
        // The basket card starts hidden. Dispatcher type 2 shows it once the count plus total is
        // positive.
        AppUtils.setVisible(materialCardView, false)
        materialCardView.setOnClickListener(MenuSearchClickListener(2, this))
        materialCardView.setCardBackgroundColor(theme.getPalette().accentColor)
        theme.styleActionCard(materialCardView, false)
        val imageView = basketSummary.icon as ImageView
        val colorStateList = ColorStateList.valueOf(theme.getPalette().onAccentColor)
        imageView.setImageTintList(colorStateList)
        val tickerView = basketSummary.quantityTicker as TickerView
        tickerView.setTextColor(theme.getPalette().onAccentColor)
        val pepperTextView = basketSummary.label as PepperTextView
        pepperTextView.setTextColor(theme.getPalette().onAccentColor)
        val totalTicker = basketSummary.totalTicker as TickerView
        totalTicker.setTextColor(theme.getPalette().onAccentColor)
        binding.touchInterceptor.setOnTouchListener(TouchListener(4, this))
        searchText.setOnFocusChangeListener(FocusChangeListener(8, this))
        // The safe call skips this when the container has no LayoutTransition.
        binding.placeholderContainer.getLayoutTransition()?.enableTransitionType(4)
        // The listener is attached only when the shared element enter transition is an
        // Transition.
        if (this.getSharedElementEnterTransition() != null) {
            val transition = this.getSharedElementEnterTransition() as? Transition
            transition?.addListener(TransitionCallback(1, this))
        }
        val searchPresenter = this.presenter as SearchViewModel
        val disposables = this.disposables
        // Each emitted items list goes to the adapter through the dispatcher's default branch.
        val itemsDisposable = searchPresenter.items.subscribe(CallbackAdapter(MenuSearchDispatcher(6, this), 6))
        disposables.add(itemsDisposable)
        val filtersAvailable = searchPresenter.filterOptions.map(CallbackAdapter(EmptyScreen(13), 7)).distinctUntilChanged()
        val selectionCount = searchPresenter.selectedFilters.map(CallbackAdapter(EmptyScreen(14), 8)).distinctUntilChanged()
        val filtersShown = this.filtersVisible.distinctUntilChanged()
        // combineLatest emits nothing until all three inputs have emitted, and filtersVisible
        // emits at once from its default false. distinctUntilChanged on each input keeps an
        // unchanged value from re-emitting the button state.
        val filterButtonState = Observable.combineLatest(
            filtersAvailable,
            selectionCount,
            filtersShown,
            CallbackAdapter(FilterCombiners(10), 9)
        )
        disposables.add(AppUtils.subscribeObservable(filterButtonState, MenuSearchDispatcher(0, this)))
        // Only real changes reach dispatcher type 1, so the transition and the basket slide are
        // not replayed for a repeated value.
        disposables.add(AppUtils.subscribeObservable(this.filtersVisible.distinctUntilChanged(), MenuSearchDispatcher(1, this)))
        val summaryO = searchPresenter.basketManager.summary
        // This is the only subscription here that is given an explicit error callback.
        disposables.add(AppUtils.subscribeObservableWithError(summaryO, MenuSearchDispatcher(2, this), EmptyScreen(10)))
        val itemsState = searchPresenter.items.map(CallbackAdapter(EmptyScreen(11), 3))
        val selectionState = searchPresenter.selectedFilters.map(CallbackAdapter(EmptyScreen(12), 4))
        // These five sources, including filtersVisible without distinctUntilChanged, are merged by
        // FormStateFunction into the value that dispatcher type 4 casts to SearchUiState. Nothing
        // is emitted until every source has produced a value.
        val uiState = Observable.combineLatest(
            itemsState,
            searchPresenter.queryState,
            selectionState,
            searchPresenter.loading,
            this.filtersVisible,
            CallbackAdapter(FormStateFunction(3), 5)
        )
        disposables.add(AppUtils.subscribeObservable(uiState, MenuSearchDispatcher(4, this)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent("view_item_list", Pair("item_list_id", "menu_search"))
        // With this fragment as the lifecycle owner, the callback takes part only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, this.backHandler)
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the focus and keyboard request until after the current frame, and this
        // repeats on every resume.
        this.binding.searchText.post(MenuSearchRunnable(0, this))
    }

    /**
     * screenHost is this fragment, so the fragment returns itself.
     */
    override fun getParentScreen(): ScreenHost? = this.screenHost

    override fun getToolbarTitle(): String? = null
}
