/*
 * Hosts the pre-order menu categories screen. The presenter is injected in onAttach, and onCreate
 * then starts the presenter's streams and registers the back callback. onViewCreated styles the
 * views and subscribes the view to presenter streams and to its own resumedState flag. Each value
 * is rendered on the main thread by ViewStateHandler, picked by mode. resumedState is the shared
 * state between the click handlers, which write it, and the handlers that show the scrim and
 * filter panel and enable the back callback, which read it. All subscriptions go into disposables.
 */
package features.preorder.menu

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.dispatch3.DispatchFunction
import app.functions.UiCallbackFunction
import app.home2.DispatchingSupplier
import app.menu.list.MenuAdapter
import app.ui.lambdas.BackPressCallback
import app.util2.setVisible
import app.util2.subscribeObservable
import extensions.subscribeObservableWithError
import androidx.core.graphics.ColorUtils
import bill.filters.FilterCombiners
import com.elnono.tenants.tenantname.databinding.FragmentPreorderMenuCategoriesBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import decoration.SpacingItemDecoration
import insets.applyBottomInsets
import app.extensions.isTabletWidth
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PreOrderMenuCategoriesFragment :
    ViewBindingFragment<Any, PreOrderMenuCategoriesPresenter, FragmentPreorderMenuCategoriesBinding>() {
    override val navTitle: String? = null
    override val screenName: String = "PreOrderMenuCategoriesFragment"
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreorderMenuCategoriesBinding =
        PreOrderMenuBindingInflater


    override val presenterHost = this

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // onCreate and onViewCreated both read presenter, so this must run first, and onAttach
        // comes before onCreate in the fragment lifecycle; the cast fails if the provider yields
        // another type.
        injectOnce { presenter = it.provider50.get() as PreOrderMenuCategoriesPresenter }
    }
    /**
     * Starts at false and replays its latest value to each new subscriber, so every combination
     * that includes it can emit as soon as the view subscribes.
     */
    val resumedState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /** [resumedState] under the name the back-press callback writes: back sets it to false. */
    val visibilitySubject: BehaviorSubject<Boolean> get() = resumedState
    /**
     * Built on first read, when the recycler view is hooked up, and then reused for the life of
     * this fragment object.
     */
    val adapter: Lazy<MenuAdapter> = lazy { DispatchingSupplier(9, this)() as MenuAdapter }

    /** The styling the category rows are built with: the screen's theme tinter. */
    val themeProvider: app.theme.ThemeTinter get() = uiDecorator
    /**
     * Added in onCreate; ViewStateHandler mode 5 sets its enabled flag from resumedState, so back
     * is intercepted only while that flag is true.
     */
    val backPressCallback = BackPressCallback(this, false, 9)

    override fun onViewCreated() {
        super.onViewCreated()
        binding.recyclerView.applyBottomInsets(0, 23)
        binding.filterSummary.card.applyBottomInsets(0, 22)
        (activity as? PreOrderOC2Activity)?.setToolbar(binding.toolbar)
        (activity as? PreOrderOC2Activity)?.setAppBarContent(binding.appBarContent)
        uiDecorator.applyTextStyle(binding.placeholderTv)
        binding.filterSummary.card.setVisible(false)
        // Mode 1 sends the tap to the presenter's screen, which proceeds to checkout.
        binding.filterSummary.card.setOnClickListener(ClickHandler(this, 1))
        disposables.add(presenter.categoryItems.subscribeObservableWithError(DispatchFunction(14, binding, this), UiCallbackFunction(20)))

        binding.filterSummary.card.setCardBackgroundColor(uiDecorator.getColorScheme().cardBackground)
        uiDecorator.applyCard(binding.filterSummary.card, false)
        binding.filterSummary.icon.imageTintList = ColorStateList.valueOf(uiDecorator.getColorScheme().accent)
        binding.filterSummary.countTicker.setTextColor(uiDecorator.getColorScheme().accent)
        binding.filterSummary.label.setTextColor(uiDecorator.getColorScheme().accent)
        binding.filterSummary.priceTicker.setTextColor(uiDecorator.getColorScheme().accent)
        // Set after applyCard so that this zero elevation replaces whatever the decorator applied.
        binding.filterSummary.card.cardElevation = 0f

        uiDecorator.applyStyle(binding.filterCard, false)
        // Reading value here creates the lazy adapter before the category subscription below can
        // submit lists to it.
        binding.recyclerView.adapter = adapter.value
        binding.recyclerView.setHasFixedSize(true)
        // categoriesSubject starts as an empty list, so mode 2 submits an empty list at once and
        // then each new category list.
        disposables.add(presenter.categoriesSubject.subscribeObservableWithError(
            ViewStateHandler(this, 2),
            UiCallbackFunction(21)
        ))
        if (requireContext().isTabletWidth()) {
            // Applied only on tablet-width screens, so phones keep the default row spacing.
            binding.recyclerView.addItemDecoration(SpacingItemDecoration(requireContext(), -16, true))
        }
        // An alpha of 150 out of 255 makes the scrim about 59 percent opaque over the theme's
        // scrim color.
        val scrimColor = ColorUtils.setAlphaComponent(uiDecorator.getColorScheme().scrimColor, 150)
        binding.scrim.setBackgroundColor(scrimColor)
        // Mode 0 closes the filter state only if it is open, so a tap on the scrim never re-emits
        // false.
        binding.scrim.setOnClickListener(ClickHandler(this, 0))
        // combineLatest waits until all three sources have emitted, then rebuilds the toolbar
        // state on any change; FilterCombiners(8) must yield the Boolean, Boolean, Number triple
        // that mode 4 unpacks, and the !! throws on null.
        disposables.add(Observable.combineLatest(
            presenter.itemsObservable.map(UiCallbackFunction(22)).distinctUntilChanged(),
            resumedState,
            presenter.loadingSubject.map(UiCallbackFunction(23)),
            io.reactivex.functions.Function3<Any, Any, Any, Any> { a, b, c -> FilterCombiners(8)(a, b, c)!! }
        )
            .subscribeObservableWithError(
                ViewStateHandler(this, 4),
                UiCallbackFunction(24)
            ))
        // Keeps the back callback's enabled flag equal to resumedState, so a back press while it
        // is true is taken by the callback.
        disposables.add(resumedState.subscribeObservable(ViewStateHandler(this, 5)))
        // Mode 6 falls into the handler's default branch, so this flag shows or hides the progress
        // bar.
        disposables.add(presenter.filtersOpenSubject.subscribeObservable(ViewStateHandler(this, 6)))
        // FilterCombiners(9) must yield the three Booleans that mode 0 unpacks to set the
        // placeholder's visibility and text.
        disposables.add(Observable.combineLatest(
            presenter.categoriesSubject,
            presenter.loadingSubject,
            presenter.filtersOpenSubject,
            io.reactivex.functions.Function3<Any, Any, Any, Any> { a, b, c -> FilterCombiners(9)(a, b, c)!! }
        ).subscribeObservableWithError(
            ViewStateHandler(this, 0),
            UiCallbackFunction(18)
        ))
        // distinctUntilChanged lets the open and close transition run only when the flag really
        // changes, not when the same value is written again.
        disposables.add(resumedState.distinctUntilChanged().subscribeObservableWithError(
            ViewStateHandler(this, 1),
            UiCallbackFunction(19)
        ))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent("view_item_list", Pair("item_list_id", "menu_cat_groups"))
        // Called once per fragment instance, not per view, so a recreated view resubscribes to the
        // same behavior subjects and receives their latest values.
        presenter.observeStreams()
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /** The tenant's ISO currency code, which the basket summary's total is shown in. */
    fun getCurrencyCode(): String = presenter.preOrderUseCase.configDataManager.getCurrencyCode()

}

/**
 * Delivers this stream's items to [onNext] and its error to [onError], on the main thread, for the
 * screen's lambda-group handlers, which take any value.
 */
private fun Observable<*>.subscribeObservableWithError(
    onNext: (Any?) -> Any?,
    onError: (Any?) -> Any?,
): io.reactivex.disposables.Disposable =
    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) })
