package app.locations2

import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import app.api.LocationsApi
import app.checkout.ActionDispatcher
import app.drawable.MapMarkerHolder
import app.drawable.ViewLayoutObservable
import app.locations.filter.SelectedLocationFilter
import app.ui.ScreenHost
import app.ui.lambdas.BackPressCallback
import app.error.handling.ErrorHandler
import app.ui.util.ViewInsets
import app.util2.AppUtils
import binding.FragmentLocationsBinding
import checkin.PermissionType
import checkin.PermissionsManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.smartlook.android.core.api.extension.setSensitive
import compat.BundleCompatUtils
import flows.FlowExtensions
import handlers.ResultHandlers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import loading.LoadingIndicators
import mappers.ResponseMappers
import com.google.android.gms.maps.GoogleMap
import app.checkout.bill.MapIntentLauncher
import app.locations.LocationItem
import com.google.android.gms.maps.model.Marker
import network.NetworkLambdas
import app.home.FunctionObserver
import app.checkout.presenter.ListenerAdapter

class LocationFilterFragment :
    HiltFragment<LocationFilterFragment, LocationsViewModel, FragmentLocationsBinding>(), ScreenHost {

    lateinit var permissionsManager: PermissionsManager
    lateinit var tracker: Lazy<*>
    var mapController: GoogleMap? = null
    var onResultCallback: ((Any?) -> Unit)? = null
    var cleanupAction: (() -> Unit)? = null

    /** Set by the navigator along with the result callback: run once when the picker closes. */
    var pendingAction: callbacks.Callback? = null

    /** Opens a location in a maps app or the dialer; injected lazily, as it needs the activity. */
    lateinit var externalLinksUtils: dagger.Lazy<MapIntentLauncher>

    /** Told when a map marker is tapped; while null, taps get the map's default handling. */
    var markerClickListener: GoogleMap.OnMarkerClickListener? = null

    /** Told when the map camera starts moving; while null, nobody is told. */
    var cameraMoveStartedListener: GoogleMap.OnCameraMoveStartedListener? = null

    /** True while the location list is loading any page (append, prepend or refresh). */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether the bottom sheet is expanded; it is expanded only while the list has items. */
    val expandedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Set while a list refresh runs, so its end can scroll to and select the first item. */
    val refreshPending: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether the screen is in error; the cart menu item shows only while it is not. */
    val errorState: ErrorMenuState = ErrorMenuState()

    /** The list's refresh state: true while a refresh runs, as the refresh collectors follow it. */
    val refreshState: kotlinx.coroutines.flow.StateFlow<Boolean>
        get() = refreshPending

    /** The application context, for strings that outlive this fragment's view. */
    val appContext: android.content.Context
        get() = requireContext().applicationContext

    val screenNumber: Lazy<String> = lazy(LocationsLambda(this, 9))
    override val screenHost: LocationFilterFragment = this
    val uxEvent: Lazy<String> = lazy(LocationsLambda(this, 0))
    val isMapReady: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The menu's filter item once the menu is created (null before, or when the menu has none). */
    val filterMenuItem: MutableStateFlow<android.view.MenuItem?> = MutableStateFlow(null)
    val markers: MutableStateFlow<Map<Marker, LocationItem>> = MutableStateFlow(HashMap())
    internal val dispatcher: Lazy<ActionDispatcher> = lazy(LocationsLambda(this, 1))
    internal val sheetDispatcher: Lazy<ActionDispatcher> = lazy(LocationsLambda(this, 2))
    val listAdapter: Lazy<androidx.recyclerview.widget.ConcatAdapter> = lazy(LocationsLambda(this, 3))
    val sheetState: MutableStateFlow<Int> = MutableStateFlow(4)
    /** [sheetState] under the name the sheet's callback ([SheetCallback]) writes the new state by. */
    @JvmField
    val spanCount: MutableStateFlow<Int> = sheetState
    val isSearchFocused: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Whether locations are pending, i.e. a page of the list loads ([isLoading]), and the bottom
     * sheet's state ([sheetState]), under the names the drag pill's collector reads them by.
     */
    val pendingLocation: kotlinx.coroutines.flow.StateFlow<Boolean> get() = isLoading
    val listState: kotlinx.coroutines.flow.StateFlow<Int> get() = sheetState
    val isListVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val selectedMarker: MutableStateFlow<MapMarkerHolder?> = MutableStateFlow(null)
    val selectionState: Lazy<Any?> = lazy(LocationsLambda(this, 4))
    val jobQueue: Lazy<kotlinx.coroutines.channels.Channel<Any?>> = lazy(LocationsLambda(this, 5))
    val backPressCallback: BackPressCallback = BackPressCallback(this, false, 2)

    val injectHelper: FragmentHolder = FragmentHolder(this)
    val fragmentHolder: FragmentHolder = FragmentHolder(this)
    val itemCallback: LocationCallbacks = LocationCallbacks(this, 1)
    val selectionCallback: LocationCallbacks = LocationCallbacks(this, 11)
    val stateCallback: LocationCallbacks = LocationCallbacks(this, 0)
    val sheetCallback: SheetCallbacks = SheetCallbacks(this, 0)
    val menuProvider: MenuProviderImpl = MenuProviderImpl(this)
    private val pagesUpdatedListener = LocationsLambda<Unit>(this, 8)
    private val loadStateListener: (CombinedLoadStates) -> Unit = { LocationCallbacks(this, 10)(it) }

    fun requireViewModel(): LocationsViewModel = presenter

    override fun getSystemService(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentLocationsBinding> =
        FragmentLocationsBinding::inflate

    override fun getScreenNumber(): String = screenNumber.value

    override fun ux_event(): String = uxEvent.value

    override fun getSessionStart(): ScreenHost = screenHost

    // Each started job is handed to the queue so that jobs run one after another
    @Synchronized
    fun runInScope(block: (Any?) -> Unit) {
        jobQueue.value.trySend(
            lifecycleScope.launch(block = SerialJob(this, null, block))
        )
    }

    /** Queues a map job given as a kind-switch callback ([LocationCallbacks] with the map). */
    fun runInScope(callback: LocationCallbacks) {
        runInScope { map: Any? -> callback.invoke(map as Any) }
    }

    /**
     * Optional arguments fall back to an empty type list and to `false` for the range limit, so a
     * fragment built without arguments still gets a defined starting state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preSelectedTripTypeNr = arguments?.let {
            BundleCompatUtils.getSerializableCompat(it, "argItemTypes", ArrayList::class.java)
        }
        val preselectedFilter = arguments?.let {
            BundleCompatUtils.getParcelableArrayListCompat(it, "argPreSelectedFilters", SelectedLocationFilter::class.java)
        }
        val preselectedLimitRange = arguments?.getBoolean("limitLocationsRange") ?: false

        val viewModel = presenter as LocationsViewModelImpl
        viewModel.itemTypes.value = preSelectedTripTypeNr ?: emptyList<Any?>()
        viewModel.limitLocationsRange.value = preselectedLimitRange

        val loadingIndicator = LoadingIndicators.create(viewModel.stringProvider, 2131887268, 14)
        val network = viewModel.network
        // Error handling and the loading indicator come after the switch to the main thread, so
        // they run there. `onErrorReturn` turns any remaining error into a fallback value, so the
        // result handler still receives a value when the request fails.
        val disposable = network.services.create(LocationsApi::class.java).getTagGroups()
            .map(ResponseMappers(21))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(LocationsRxFunctions(14))
            .compose(ErrorHandler.withErrorHandler(network.errorHandler))
            .compose(ErrorHandler.withLoading(loadingIndicator))
            .onErrorReturn(LocationsRxFunctions(0))
            .observeOn(Schedulers.computation())
            .subscribe(
                ListenerAdapter(6, ResultHandlers(19, viewModel, preselectedFilter)),
                ListenerAdapter(7, NetworkLambdas(23))
            )
        (viewModel.disposables as CompositeDisposable).add(disposable)

        // Both registrations are bound to this fragment's lifecycle, so they are removed
        // automatically when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        requireActivity().addMenuProvider(menuProvider, this)
    }

    /**
     * The callbacks are dropped so that nothing can invoke them once the fragment is destroyed.
     */
    override fun onDestroy() {
        pendingAction?.invoke()
        pendingAction = null
        onResultCallback = null
        cleanupAction = null
        super.onDestroy()
    }

    /**
     * Runs the cleanup once and clears it, so `onDestroy` cannot run it a second time. Markers and
     * the map controller belong to the view, so they are dropped here while the fragment itself
     * may live on.
     */
    override fun onDestroyView() {
        cleanupAction?.invoke()
        cleanupAction = null
        markers.value = emptyMap()
        mapController = null
        if (locationsAdapter.isInitialized()) {
            locationsAdapter.value.removeOnPagesUpdatedListener(pagesUpdatedListener)
            locationsAdapter.value.removeLoadStateListener(loadStateListener)
        }
        super.onDestroyView()
    }

    /**
     * Permissions are re-read on every resume because the user can grant or revoke them in system
     * settings while this screen is paused.
     */
    override fun onResume() {
        super.onResume()
        val hasLocationCoarse = permissionsManager.isGranted(PermissionType.LOCATION_COARSE)
        val hasLocationFine = permissionsManager.isGranted(PermissionType.LOCATION_FINE)
        val viewModel = presenter as LocationsViewModelImpl
        viewModel.hasCoarseLocation.value = hasLocationCoarse
        viewModel.hasFineLocation.value = hasLocationFine
    }

    override fun initViews() {
        ViewInsets.setInsets(binding.root, 8, 18)
        ViewInsets.setInsets(binding.locationsList, 2, 19)
        ViewInsets.setInsets(binding.header, 2, 18)
        ViewInsets.setInsets(binding.footer, 2, 19)

        presenter.onViewReady()

        uiDecorator.styleCard(binding.bottomSheetCard, true)
        uiDecorator.styleBottomSheet(binding.bottomSheetCard)
        uiDecorator.styleSurface(binding.selectionBar)
        binding.selectionBar.setBackgroundColor(uiDecorator.palette.background)
        uiDecorator.styleButton(binding.selectionBar, false)
        uiDecorator.styleSurface(binding.applyButton)
        binding.applyButton.setBackgroundColor(uiDecorator.palette.background)
        uiDecorator.styleButton(binding.applyButton, false)
        uiDecorator.styleHandle(binding.sheetHandle)
        uiDecorator.styleLabel(binding.sheetTitle)
        uiDecorator.styleIconButton(binding.filterButton)
        uiDecorator.styleLabel(binding.footer)
        uiDecorator.styleButton(binding.locateButton, false)
        binding.locateButton.imageTintList = AppUtils.colorStateListOf(uiDecorator.palette.accent)

        // `runInScope` locks this same monitor. JVM monitors are reentrant, so the nested call
        // does not block.
        synchronized(this) {
            binding.sensitiveContent.setSensitive(true)
            runInScope(LocationCallbacks(this, 6))

            val observable = Observable.combineLatest(
                ViewLayoutObservable(0, binding.bottomSheetCard),
                ViewLayoutObservable(0, binding.searchCard),
                ListenerAdapter(1, SheetCallbacks(this, 1))
            )
            val disposable = AppUtils.subscribeSafely(
                observable.distinctUntilChanged(),
                ListenerAdapter(2, LocationCallbacks(this, 7)),
                Functions.emptyConsumer()
            )
            disposables.add(disposable)
        }

        uiDecorator.styleCard(binding.searchCard, true)
        uiDecorator.styleIcon(binding.searchIcon)
        uiDecorator.styleInput(binding.searchInput)

        // The text is cleared before the change listener is attached, so clearing it never reaches
        // the listener.
        binding.searchInput.text = null
        AppUtils.onTextChanged(binding.searchInput) { LocationCallbacks(this, 2).invoke(it?.toString().orEmpty()) }
        AppUtils.onEditorAction(binding.searchInput, LocationsLambda(this, 7))

        (presenter as LocationsViewModelImpl).uiState.asLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(1, LocationCallbacks(this, 3))
        )

        binding.applyButton.setOnClickListener(LocationClickListener(this, 2))
        binding.locationsList.adapter = listAdapter.value
        binding.locationsList.itemAnimator = LocationItemAnimator()
        binding.closeButton.imageTintList = AppUtils.colorStateListOf(uiDecorator.palette.accent)
        binding.closeButton.setOnClickListener(LocationClickListener(this, 0))
        binding.selectionBar.setOnClickListener(LocationClickListener(this, 1))
        binding.filterButton.setOnClickListener(LocationClickListener(this, 3))
        binding.locateButton.setOnClickListener(LocationClickListener(this, 4))
        val behavior = AppUtils.getBehavior(binding.bottomSheetCard) as BottomSheetBehavior<*>
        behavior.isHideable = false
        // The value is 130dp in pixels plus the list's vertical padding. For example, at 2x
        // density with 16px top and bottom padding: 260 + 32 = 292. The sum is truncated to an
        // int.
        behavior.setPeekHeight(
            (AppUtils.dpToPx(130.0f, resources) + (binding.locationsList.paddingTop + binding.locationsList.paddingBottom)).toInt()
        )
        behavior.addBottomSheetCallback(BottomSheetCallbacks(0, this))

        locationsAdapter.value.addOnPagesUpdatedListener(pagesUpdatedListener)

        viewLifecycleOwner.lifecycleScope.launch(block = ObserveMarkersJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveSelectionJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveSheetStateJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveListJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveSearchJob(this, null))
        // This collector runs only while the view is resumed, unlike the jobs around it.
        viewLifecycleOwner.lifecycleScope.launch { ResumedFilterLauncher(this@LocationFilterFragment).launch() }
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveLoadingJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveErrorsJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveCameraJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveLocationJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObservePermissionsJob(this, null))

        val viewModel = presenter as LocationsViewModelImpl
        viewModel.locationGranted.asLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(1, LocationCallbacks(this, 8))
        )

        // Both inputs are state flows and always hold a value, so this emits right away and again
        // whenever either one changes.
        combine(viewModel.selectedFilters, viewModel.appliedFilters, FilterCombiners(3, null, 0))
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                FunctionObserver(
                    1,
                    LocationCallbacks(this, 9)
                )
            )
        // Collection is limited to the RESUMED state, so summary updates stop while the screen is
        // paused.
        FlowExtensions.collectWithLifecycle(
            combine(viewModel.filterSummary, viewModel.selectedFilters, FilterCombiners(3, null, 1)),
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED,
            kotlinx.coroutines.Dispatchers.Main.immediate,
            StateFlowEmitter(this, 5)
        )

        viewLifecycleOwner.lifecycleScope.launch(block = ObserveFiltersJob(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveRangeJob(this, null))

        locationsAdapter.value.addLoadStateListener(loadStateListener)
    }

    /**
     * The fade starts only on a real visibility change. It has to begin before the change so the
     * change is animated.
     */
    fun setSectionVisible(visible: Boolean) {
        if (AppUtils.isVisible(binding.selectionBar) != visible) {
            TransitionManager.beginDelayedTransition(
                binding.root,
                Fade().addTarget(binding.selectionBar)
            )
            AppUtils.setVisible(binding.selectionBar, visible)
        }
    }

    /**
     * Selected markers use 46dp and others use 30dp, for example 138px versus 90px at 3x density.
     * A null or blank URL gets a placeholder of the same size.
     */
    fun loadIconInto(target: MapMarkerHolder, url: String?, isSelected: Boolean) {
        val size = AppUtils.dpToPx(if (isSelected) 46.0f else 30.0f, resources).toInt()
        if (url.isNullOrBlank()) {
            target.loadPlaceholder(requireContext(), size)
        } else {
            target.loadIcon(size, requireContext(), url)
        }
    }

    /**
     * A null input leaves the query unchanged. Surrounding whitespace is trimmed, so "  cafe "
     * becomes "cafe" and whitespace-only input becomes an empty query.
     */
    fun updateSearchQuery(input: CharSequence?) {
        input?.toString()?.let {
            (presenter as LocationsViewModelImpl).searchQuery.value = it.trim()
        }
    }

    /** The list's header rows, shown above the locations. */
    val headerAdapter: Lazy<app.locations.list.LocationsListAdapter> = lazy(LocationsLambda(this, 1))

    /** The location rows of the list. */
    val locationsAdapter: Lazy<app.locations.list.LocationsListAdapter> = lazy(LocationsLambda(this, 2))

    /** Runs the search typed in the search field (the keyboard's search action). */
    fun onSearch(input: CharSequence?) = updateSearchQuery(input)

    /** Opens a tapped location (list rows' main click). */
    val itemClickHandler: LocationCallbacks get() = itemCallback

    /** Opens the location in a maps app (list rows' secondary click). */
    val menuClickHandler: LocationCallbacks get() = stateCallback

    /** Dials the location (list rows' call action). */
    val actionClickHandler: LocationCallbacks get() = selectionCallback

    /** Shows the favourite toggle menu for a long-pressed row. */
    val toggleHandler: SheetCallbacks get() = sheetCallback

    /** The map's markers with the locations they show, as last redrawn for the selection. */
    val markerSelection: MutableStateFlow<Map<MapMarkerHolder, LocationItem>> = MutableStateFlow(emptyMap())

    /** The Google map, loaded once (a lazily started Deferred), as the map collectors await it. */
    val headerLazy: Lazy<Any?> get() = selectionState

    /** The circle drawn around the user's location on the map, if any. */
    var locationCircle: com.google.android.gms.maps.model.Circle? = null

    /** [loadIconInto] under the name the marker pass uses. */
    fun updateMarkerIcon(target: MapMarkerHolder, url: String?, isSelected: Boolean) = loadIconInto(target, url, isSelected)

    /** Shows [message] in the error dialog. */
    fun showDialog(message: String) = showError(message)

    /**
     * Centres the map on the device [location] once it is known: animated when [animate] is set,
     * otherwise moved at once, at street zoom.
     */
    fun bootUiAction(location: android.location.Location, animate: Boolean) {
        val map = mapController ?: return
        val update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
            com.google.android.gms.maps.model.LatLng(location.latitude, location.longitude),
            14f
        )
        if (animate) map.animateCamera(update) else map.moveCamera(update)
    }
}

/** The locations screen under the name its collectors and jobs use. */
typealias LocationsFragment = LocationFilterFragment
