package app.preorder2

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.basket.suggestions.SuggestionsScrollListener
import app.callbacks.FragmentCallback
import app.combiners.MenuStateCombiner
import common.ValueHolder
import app.compat.getParcelableCompat
import app.util2.dpToPx
import app.util2.setVisible
import app.util2.subscribeObservable
import app.ext.subscribeWithError
import app.filters.CategoryRow
import app.filters.MenuAdapter
import app.filters.AbstractMenuCategory
import app.filters.ProductSelection
import app.filters.RecentOrder
import app.filters.SectionDividerDecoration
import app.filters.SwipeActionCallback
import androidx.recyclerview.widget.ItemTouchHelper
import app.initializers.FragmentInitializer
import insets.applyBottomInsets
import app.menu.MenuCategoryGroup
import app.preorder.handlers.PreOrderPredicateHandler
import app.ui.ScreenHost
import app.ui.BaseFragment
import binding.BindingInflater
import app.ui.PreOrderBinding
import app.preorder.PreOrderView
import app.ui.lambdas.BackPressCallback
import androidx.core.graphics.ColorUtils
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class PreOrderMainFragment : BaseFragment<PreOrderMainFragment, PreOrderBasketPresenter, PreOrderBinding>(), app.preorder.PreOrderScreen,
    app.scroll.ScrollHandler {

    /** The list scrolled: the category picker follows the category on top. */
    override fun handleScroll() = emitTopVisibleItem()

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce { presenter = it.provider53.get() as PreOrderBasketPresenter }
    }


    @JvmField
    val fragmentName = "PreOrderMainFragment"

    override val presentable: ScreenHost = this

    val adapter: MenuAdapter by lazy(FragmentInitializer(4, this))

    /**
     * Starts at MAIN so the streams combined with it below can emit as soon as their other sources
     * do, and later subscribers get the latest state replayed.
     */
    val stateSubject: BehaviorSubject<BillMainContract> = BehaviorSubject.createDefault(BillMainContract.MAIN)
    val mappedState = stateSubject.mapWith(PreOrderPredicateHandler(21))

    /** The menu tab shown now (main list, categories or filters); the same subject as [stateSubject]. */
    val screenSubject: BehaviorSubject<CategoryTab>
        get() = stateSubject
    /**
     * Has no initial value; it emits only after emitTopVisibleItem finds a category.
     */
    val topItemSubject: BehaviorSubject<AbstractMenuCategory> = BehaviorSubject.create()

    val fragmentCallback = FragmentCallback(6, this)

    /** Asks the user before a product goes into the basket over its limit or with a recommendation. */
    override val addToBasketConfirmationsUI: com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI =
        DialogAddToBasketConfirmations(this)

    /** Shows why a product could not be added to the basket. */
    override val addToBasketErrorShower: basketview.BasketErrorView = DialogBasketErrors(this)

    /** The theme tinter that styles the menu rows, as the menu list's factory reads it. */
    val menuListener: app.theme.ThemeTinter get() = uiDecorator

    /** The texts of the menu rows, as the menu list's factory reads them. */
    val menuContext: app.analytics.ResourceManager get() = resourceManager

    /** The tenant's settings that format the rows' prices, as the menu list's factory reads them. */
    val currencyFormatter: app.analytics.TenantConfig get() = configDataManager

    /** What a tap on a row of the menu list does on this screen (see [app.filters.DispatchWrapper] kind 6). */
    val itemClickHandler: app.filters.DispatchWrapper by lazy { app.filters.DispatchWrapper(6, this) }

    val backCallback = BackPressCallback(this, false, 8)

    override fun setupViews() {
        super.setupViews()

        // The enter transition starts after 200 ms even if nothing starts it sooner.
        postponeEnterTransition(200L, TimeUnit.MILLISECONDS)

        val binding = binding()
        val rvMenu = binding.rvMenu
        rvMenu.applyBottomInsets()
        val basketCard = binding.basketCard
        val card = basketCard.card
        card.applyBottomInsets()
        (activity as? PreOrderOC2Activity)?.apply {
            setToolbar(binding.tBarMainMenu)
            setBottomBar(binding.llBottomContainer)
        }
        theme().applyTextViewTint(binding.tvCatPath)
        card.setVisible(false)
        card.setOnClickListener(PreOrderMainClickListener(this, 4))
        val disposables = disposables
        disposables.add(viewModel.useCase.basketTotals.subscribeOnMain(PreOrderMainBinder(binding, this), PreOrderPredicateHandler(19)))

        card.setCardBackgroundColor(theme().palette.cardBackground)
        theme().applyShapeRadius(card, false)
        basketCard.ivCardBasketCount.imageTintList = ColorStateList.valueOf(theme().palette.accent)
        basketCard.tvCardBasketTotal.setTextColor(theme().palette.accent)
        basketCard.tvCardBasketItems.setTextColor(theme().palette.accent)
        basketCard.tvCardHomeCheckout.setTextColor(theme().palette.accent)
        theme().applyCardTint(binding.llCheckBox, false)
        binding.llCategories.apply {
            uiDecorator = theme()
            setOnCategoryClickListener(PreOrderMainBinder(this@PreOrderMainFragment, binding))
        }

        rvMenu.adapter = adapter
        // This tells RecyclerView that adapter changes never change the list's own size, so it can
        // skip relayout of its parent; content must not drive the list's size.
        rvMenu.setHasFixedSize(true)
        // Keeps up to 10 off-screen row views ready so scrolling back does not rebind them.
        rvMenu.setItemViewCacheSize(10)
        // Both insets are 16 dp converted to pixels, so they scale with density; at density 2.0
        // each is 32 px.
        rvMenu.addItemDecoration(SectionDividerDecoration(requireContext(), theme().strokeColor, 16f.dpToPx(resources).toInt(), 16f.dpToPx(resources).toInt()))
        ItemTouchHelper(SwipeActionCallback(requireContext(), PreOrderMainObserver(this, 5))).attachToRecyclerView(rvMenu)

        disposables.add(viewModel.listItems.subscribeOnMain(PreOrderMainObserver(this, 6), PreOrderPredicateHandler(23)))
        // distinctUntilChanged stops repeated scroll events on the same category from reaching the
        // observer again.
        disposables.add(
            topItemSubject
                .distinctUntilChanged()
                .subscribeOnMain(PreOrderMainObserver(this, 7), PreOrderPredicateHandler(24))
        )
        rvMenu.addOnScrollListener(SuggestionsScrollListener(2, this))

        // An alpha of 150 on the 0–255 scale is about 59% opaque.
        val color = ColorUtils.setAlphaComponent(theme().palette.background, 150)
        val vListOpacity = binding.vListOpacity
        vListOpacity.setBackgroundColor(color)

        // combineLatest waits until every source has emitted once; mappedState always has a value,
        // so the categories stream decides when this first fires.
        disposables.add(
            Observable.combineLatest(
                viewModel.categories.mapWith(PreOrderPredicateHandler(25)).distinctUntilChanged(),
                mappedState.distinctUntilChanged(),
                BiFunction<Any, Any, Any> { hasSeveral, onCategoriesTab -> onCategoriesTab as Boolean && !(hasSeveral as Boolean) }
            ).subscribeSimple(PreOrderMainObserver(this, 8))
        )
        disposables.add(
            viewModel.categories
                .distinctUntilChanged { previous, current -> previous == current }
                .subscribeSimple(PreOrderMainObserver(this, 0))
        )

        vListOpacity.setOnClickListener(PreOrderMainClickListener(this, 0))

        disposables.add(
            Observable.combineLatest(
                viewModel.categories.mapWith(PreOrderPredicateHandler(15)).distinctUntilChanged(),
                stateSubject.distinctUntilChanged(),
                BiFunction<Any, Any, Any> { categories, tab -> Pair(categories, tab) }
            ).subscribeOnMain(PreOrderMainObserver(this, 1), PreOrderPredicateHandler(16))
        )

        // Runs after setupViews returns; when the fragment has no view yet, nothing is posted.
        view?.post(PreOrderMainTask(this, 0))

        // Nothing reaches the observer until menuError has emitted at least once, as well as
        // basketInfo.
        disposables.add(
            Observable.combineLatest(
                viewModel.basketInfo.mapWith(PreOrderPredicateHandler(17)),
                stateSubject,
                viewModel.useCase.selectedFilters.mapWith(PreOrderPredicateHandler(18)),
                MenuStateCombiner(6)
            ).subscribeOnMain(PreOrderMainObserver(this, 2), PreOrderPredicateHandler(20))
        )

        disposables.add(viewModel.loading.subscribeSimple(PreOrderMainObserver(this, 3)))

        // Needs listItems, menuError and loading to have each emitted once before the first
        // update.
        disposables.add(
            Observable.combineLatest(
                viewModel.listItems,
                viewModel.menuError,
                viewModel.loading,
                MenuStateCombiner(7)
            ).subscribeOnMain(PreOrderMainObserver(this, 4), PreOrderPredicateHandler(22))
        )
    }

    // Publishes the category of the first visible row of the menu list
    fun emitTopVisibleItem() {
        val layoutManager = binding().rvMenu.layoutManager
        // Any other layout manager leaves the top item unchanged.
        val lm = layoutManager as? LinearLayoutManager ?: return
        val pos = lm.findFirstVisibleItemPosition()
        var category: AbstractMenuCategory? = null
        val items = viewModel.listItems.value
        if (items != null) {
            val categories = viewModel.categories.value
            if (categories != null) {
                // getOrNull yields null for an out-of-range position, so nothing is emitted.
                when (val item = items.getOrNull(pos)) {
                    is CategoryRow -> category = item.category
                    is ProductSelection -> category = categories.firstOrNull { it.id == item.product.categoryId }
                    is RecentOrder -> category = categories.firstOrNull { it.id == null }
                    else -> {}
                }
            }
        }
        // Nothing is emitted while rows or categories are not loaded yet or no category matches.
        if (category != null) {
            topItemSubject.onNext(category)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the saved state when the fragment has no arguments
        val categoryGroup = (arguments ?: savedInstanceState)?.getParcelableCompat("cat_group", MenuCategoryGroup::class.java)
        // No bundle or no key gives false.
        val isSingleCategoryGroup = (arguments ?: savedInstanceState)?.getBoolean("is_single_cat_group_in_menu", false) ?: false
        if (categoryGroup != null && categoryGroup.isRecentOrders()) {
            AnalyticsTracker.logEvent("view_item_list", "item_list_id" to "menu_recent_orders")
        } else {
            AnalyticsTracker.logEvent("view_item_list", "item_list_id" to "menu")
        }
        val viewModel = viewModel
        // Wrapped because RxJava does not accept null items, and the group can be null.
        viewModel.categoryGroup.onNext(ValueHolder(categoryGroup))
        viewModel.isSingleCategoryGroup.onNext(isSingleCategoryGroup)
        // The menu's streams start with the screen, before its view exists, as the categories screen's do.
        viewModel.observeStreams()
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override val screenConfig: BindingInflater<PreOrderBinding> get() = MainScreenInflater

    override fun screenName(): String = fragmentName

    override fun getToolbarTitle(): String? {
        return null
    }

}

/**
 * Delivers this stream's items to [onNext] and its error to [onError], on the main thread, for the
 * screen's lambda-group handlers, which take any value.
 */
private fun Observable<*>.subscribeOnMain(onNext: (Any?) -> Any?, onError: (Any?) -> Any?): io.reactivex.disposables.Disposable =
    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) })

/** Delivers this stream's items to [onNext] on the main thread; an error is logged. */
private fun Observable<*>.subscribeSimple(onNext: (Any?) -> Any?): io.reactivex.disposables.Disposable =
    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { timber.log.Timber.e(it) })

/** The tab of the menu screen that its state streams carry. */
private typealias BillMainContract = CategoryTab

/** Maps this stream's items with one of the screen's lambda-group handlers, which take any value. */
@Suppress("UNCHECKED_CAST")
private fun Observable<*>.mapWith(mapper: (Any?) -> Any): Observable<Any> =
    (this as Observable<Any>).map(io.reactivex.functions.Function<Any, Any> { mapper(it) })

/**
 * The screen's lambda-group handlers declared against the JVM function interface
 * ([PreOrderPredicateHandler], [CategoryPickerHandler]), as plain functions.
 */
@Suppress("UNCHECKED_CAST")
private fun kotlin.jvm.functions.Function1<Any?, *>.asFunction(): (Any?) -> Any? = { value -> invoke(value) }

/** [subscribeOnMain] for an error handler declared against the JVM function interface. */
@JvmName("subscribeOnMainJvmError")
private fun Observable<*>.subscribeOnMain(onNext: (Any?) -> Any?, onError: kotlin.jvm.functions.Function1<Any?, *>): io.reactivex.disposables.Disposable =
    subscribeOnMain(onNext, onError.asFunction())

/** [subscribeOnMain] for handlers both declared against the JVM function interface. */
@JvmName("subscribeOnMainJvm")
private fun Observable<*>.subscribeOnMain(onNext: kotlin.jvm.functions.Function1<Any?, *>, onError: kotlin.jvm.functions.Function1<Any?, *>): io.reactivex.disposables.Disposable =
    subscribeOnMain(onNext.asFunction(), onError.asFunction())

/** [mapWith] for a mapper declared against the JVM function interface. */
@JvmName("mapWithJvm")
private fun Observable<*>.mapWith(mapper: kotlin.jvm.functions.Function1<Any?, *>): Observable<Any> =
    mapWith { value -> mapper.invoke(value) as Any }

/** Inflates the menu screen's layout into its [PreOrderBinding]. */
private object MainScreenInflater : BindingInflater<PreOrderBinding> {
    override fun invoke(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean): PreOrderBinding =
        PreOrderBinding.inflate(inflater, parent, attachToParent)
}
