/*
 * Shows the app's anchor screen. onCreateView builds its module views from the injected layout
 * cache, and initViews renders them and wires the action button, the progress bar and the
 * presenter calls. onCreate may open the screen with a notification payload, which either shows a
 * dialog or follows its deep link, and in that case skips the presenter's entry step. While
 * resumed, the fragment listens on the event bus and the refresh manager: bus events update the
 * module buttons or post per-category module refresh events. Every refresh path goes through
 * refreshCheckInState, and its subscriptions go into the base's composite disposable.
 */
package app.anchor

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elnono.tenants.tenantname.R
import types.ModuleCategory
import app.dialogs.CustomDialogFragment as DialogFragment
import app.dialogs.DialogType as DialogSpecification
import com.squareup.otto.Subscribe
import events.ExternalLoyaltyAccountCreatedEvent
import app.request.TabSelectedEvent as RefreshModuleEvent
import app.request.NotificationEvent as RemoteNotificationReceivedEvent
import events.UserCheckInStatusChangedEvent
import events.UserTabChangedEvent
import app.util.extensions.hideKeyboard
import extensions.subscribeSafely
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import modulecache.ModuleCache as LayoutManager
import app.layout.ItemViews as LayoutEngineResult
import app.modules.ViewFactory
import app.providers.ValueProvider
import app.ui.image.ImageRenderer
import checkin.CheckInCoordinator as AnchorCheckInAutoPromptManager
import checkin.NotificationHelper as NotificationsManager
import checkin.PermissionType
import checkin.PermissionsManager
import checkin.CurrentOrderManager
import app.home2.ModuleActionHandler as ItemBinder
import app.home2.ModuleItemViewFactory as ModuleItemFactory
import navigation.Screen
import app.model.DeepLinkData as DeepLink
import app.model.RemoteNotificationPayload as NotificationPayload
import app.model.NotificationType
import app.ui.FragmentRefreshable
import rxutil.DisposableBag as DisposableDelegate
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBinding
import android.content.Context
import com.squareup.otto.Bus
import io.reactivex.disposables.CompositeDisposable

/**
 * Each presenter call casts the base's presenter to AnchorPresenter, so the presenter bound to
 * this view must be of that type.
 */
class AnchorFragment : BaseInjectedFragment<AnchorContract, BaseFragmentHolder, ViewBinding>(),
    AnchorContract,
    FragmentRefreshable {

    override val self: AnchorFragment = this

    override val screenTag: String = "fragMain"

    @Inject
    lateinit var moduleItemFactory: ModuleItemFactory
    @Inject
    lateinit var layoutManager: LayoutManager
    @Inject
    lateinit var anchorCheckInAutoPromptManager: AnchorCheckInAutoPromptManager
    @Inject
    lateinit var tenantContentManager: CurrentOrderManager
    @Inject
    lateinit var itemBinder: ItemBinder
    @Inject
    lateinit var notificationsManager: NotificationsManager
    @Inject
    lateinit var permissionsManager: PermissionsManager

    /**
     * Backed by DisposableDelegate over the screen's composite disposable; onDestroyView disposes
     * it and resets it to null.
     */
    private var autoCheckInDisposable: Disposable? by DisposableDelegate(compositeDisposable)
    var actionButton: Button? = null
    var progressBar: ProgressBar? = null
    /**
     * Assigned in onCreateView and read in initViews, so initViews must run only after
     * onCreateView has returned.
     */
    lateinit var layoutEngineResult: LayoutEngineResult

    // The base keeps this screen's subscriptions in disposables, cleared with the view.
    private val compositeDisposable: CompositeDisposable get() = disposables


    // Module refresh requests travel on the app's event bus, where the module containers listen.
    private fun moduleRefreshBus(): Bus = eventBus

    private fun Bus.publish(event: Any) = post(event)

    private fun hostContext(): Context = requireContext()

    // Keeps the auto check-in prompt manager active until the subscription is disposed
    fun startAutoCheckInPrompt() {
        val promptManager = anchorCheckInAutoPromptManager
        val scheduler = promptManager.scheduler
        // Completable.never() never finishes, so doFinally runs only on dispose: prompting starts
        // on subscribe and stops when the disposable is disposed, both on the prompt manager's
        // scheduler. The empty handlers ignore any error.
        autoCheckInDisposable = Completable.never()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .doOnSubscribe { promptManager.startPrompting() }
            .doFinally { promptManager.stopPrompting() }
            .subscribe({}, {})
    }

    override fun initViews() {
        // The module views are decorated before the button and spinner are looked up, so both
        // lookups search the rendered layout.
        layoutManager.renderer.render(layoutEngineResult)
        actionButton = requireView().findViewById(R.id.actionButton)
        progressBar = requireView().findViewById(R.id.progressBar)
        actionButton?.setOnClickListener {
            (presenter as AnchorPresenter).handleActionButtonClicked()
        }
        presenter.setRefreshLoadingSpinner()
        // Both launches use the view lifecycle scope, so the work is cancelled when the view is
        // destroyed; they are separate coroutines, so neither waits for the other.
        viewLifecycleOwner.lifecycleScope.launch {
            (presenter as AnchorPresenter).disableTheInAppReviewMessage()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            (presenter as AnchorPresenter).refreshCheckInInfoForIOT()
        }
    }

    override fun onRefresh(): Completable {
        AnalyticsTracker.logEvent("Anchor_Screen_Pull_To_Refresh")

        // The subject completes in doFinally, so the returned Completable completes after success,
        // error or disposal of the refresh. It never reports an error, because subscribeSafely
        // consumes any failure of the refresh.
        val completableSubject = CompletableSubject.create()
        compositeDisposable.add(
            refreshCheckInState()
                .doFinally { completableSubject.onComplete() }
                .subscribeSafely()
        )

        return completableSubject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This stays true unless a payload is actually read below; a key that is present but
        // yields a null payload still allows the auto check-in.
        var doAutoCheckIn = true

        arguments?.let {
            if (it.containsKey(PARAM_KEY_PAYLOAD)) {
                // BundleCompat returns null when the stored value is missing or is not a
                // NotificationPayload, and the let below then skips all notification handling.
                val payload: NotificationPayload? =
                    BundleCompat.getParcelable(it, PARAM_KEY_PAYLOAD, NotificationPayload::class.java)
                val skipAlert = it.getBoolean(PARAM_KEY_PAYLOAD_SKIP_ALERT, false)
                payload?.let {
                    notificationsManager.cancelNotification(payload.id)

                    // No auto check in when the screen was opened with a notification payload
                    doAutoCheckIn = false

                    // With skipAlert only the deep link is handled, without showing the dialog
                    if (!skipAlert) {
                        showNotificationDialog(payload)
                    } else {
                        payload.deepLink?.let(::handleDeepLink)
                    }

                }

            }
        }

        if (doAutoCheckIn) {
            // Launched in the fragment's own lifecycleScope, not the view's, so onEntry is not
            // tied to the view being created.
            lifecycleScope.launch {
                (presenter as AnchorPresenter).onEntry()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view factory's create helper asserts that container is non-null, so this fragment
        // must be attached to a parent container.
        layoutEngineResult = layoutManager.viewFactory.create(
            layoutInflater,
            container,
            layoutManager.layout,
            moduleItemFactory
        )

        return layoutEngineResult.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the prompt manager through the doFinally in startAutoCheckInPrompt; nulling the
        // field keeps the stale disposable from being disposed twice.
        autoCheckInDisposable?.dispose()
        autoCheckInDisposable = null
    }

    @Subscribe
    fun onRemoteNotificationReceivedEvent(event: RemoteNotificationReceivedEvent) {
        AnalyticsTracker.logUserEvent("Notification_Received_On_Anchor")
        showNotificationDialog(event.payload)
    }

    @Subscribe
    fun userTabChanged(userTabChanged: UserTabChangedEvent) {
        with(moduleItemFactory) {
            val hasVisits = userTabChanged.order != null
            checkInButton?.apply {
                active = hasVisits
                activeText = this@with.context.getString(R.string.general_check_in)
            }

            val hasOrders = userTabChanged.order != null
            orderNowButton?.apply {
                active = hasOrders
                activeText = this@with.context.getString(R.string.cta_view_order)
            }
        }
    }

    @Subscribe
    fun onUserCheckInStatusChanged(event: UserCheckInStatusChangedEvent) {

        // The count is updated before the refresh events are posted, so the refreshed marketing,
        // primary action and awards modules can use the new check-in list.
        moduleItemFactory.updateCheckInsCount(event.checkInList)
        moduleRefreshBus().publish(RefreshModuleEvent(ModuleCategory.MARKETING))
        moduleRefreshBus().publish(RefreshModuleEvent(ModuleCategory.PRIMARY_ACTION))
        moduleRefreshBus().publish(RefreshModuleEvent(ModuleCategory.AWARDS))

    }

    @Subscribe
    fun onExternalLoyaltyAccountCreated(event: ExternalLoyaltyAccountCreatedEvent) {
        moduleRefreshBus().publish(RefreshModuleEvent(ModuleCategory.AWARDS))
        // The loyalty card shows the linked account's balance in place of the link item.
        moduleRefreshBus().publish(RefreshModuleEvent(ModuleCategory.LOYALTY))
    }

    override fun onResume() {
        super.onResume()

        // Either coarse or fine location counts as granted, so a coarse-only grant still reports
        // "granted_in_use".
        val isLocationPermissionGranted =
            permissionsManager.hasPermission(PermissionType.LOCATION_COARSE) || permissionsManager.hasPermission(
                PermissionType.LOCATION_FINE
            )
        AnalyticsTracker.analytics.setUserProperty(
            "location_permission",
            if (isLocationPermissionGranted) {
                "granted_in_use"
            } else {
                "denied"
            }
        )
        activity?.hideKeyboard()

        // These fetches run on every resume, so returning to the screen reloads users,
        // notifications, the open survey and the check-ins.
        fetchUserViewModels()
        fetchNotifications()
        fetchNonAnsweredSurvey()
        fetchCheckIns()
        (presenter as AnchorPresenter).apply {
            // Once a request returns true, the stored state keeps later resumes from asking again;
            // a false result means the next resume asks again.
            if (!checkInReviewState) {
                checkInReviewState = requestInAppReviewIfApplicable()
            }
        }

        // Registered here and removed in onPause, so bus events and pull-to-refresh reach this
        // screen only while it is resumed.
        eventBus().register(this)
        // Pull-to-refresh on the main screen reloads this screen while it is resumed.
        refreshManager().register(this)
    }

    override fun onPause() {
        super.onPause()

        eventBus().unregister(this)
        refreshManager().unregister(this)
    }

    /** A pull-to-refresh: once the refresh ends, however it ends, the host stops its spinner. */
    override fun triggerRefresh() {
        // Because the Completable from onRefresh never errors, the single completion lambda always
        // runs once the refresh ends and posts the Screen event.
        compositeDisposable.add(onRefresh().subscribe { eventBus().post(app.request.Screen()) })
    }

    fun showNotificationDialog(payload: NotificationPayload) {
        var message = payload.message
        // A null or blank message falls back to the default text, so the dialog never shows an
        // empty body.
        if (message.isNullOrBlank()) {
            message = getString(R.string.notification_default_message)
        }
        val dialogFragment = DialogFragment.newInstance(
            DialogSpecification.DIALOG_MESSAGE,
            title = payload.title,
            message = message,
            imageUrl = payload.imageUrl
        )

        val actionText = payload.actionText
        // The dialog keeps its own positive label unless the payload supplies non-blank action
        // text.
        if (!actionText.isNullOrBlank()) {
            dialogFragment.positiveText = actionText
        }

        // With a deep link, the positive button opens it and a cancel button is added; without
        // one, the positive button only dismisses the dialog.
        payload.deepLink?.let {
            dialogFragment.apply {
                positiveAction = { handleDeepLink(it) }
                negativeText = this@AnchorFragment.hostContext().getString(R.string.cancel__title)
                negativeAction = { }
            }
        } ?: {
            dialogFragment.positiveAction = { }
        }()

        // FragmentManager throws IllegalStateException when the state is already saved; it is
        // swallowed here, so the dialog is simply not shown and the credit refresh below still
        // runs.
        try {
            dialogFragment.show(
                childFragmentManager,
                mSimpleDialogTag
            )
        } catch (e: IllegalStateException) {
            // ignored
        }

        // Credit notifications also refresh the awards module, whether or not the dialog appeared.
        if (payload.type == NotificationType.CREDIT) {
            moduleRefreshBus().publish(RefreshModuleEvent(ModuleCategory.AWARDS))
        }
    }

    fun handleDeepLink(deepLink: DeepLink) {
        // Success and failure are both passed back to the presenter; the subscription is held in
        // the composite so it is disposed together with the view's other subscriptions.
        compositeDisposable.add(
            (presenter as AnchorPresenter)
                .handleDeepLink(deepLink)
                .subscribe(
                    { result -> (presenter as AnchorPresenter).onDeepLinkHandled(result) },
                    { error -> (presenter as AnchorPresenter).onDeepLinkFailed(error) }
                )
        )
    }

    /** Runs the check-in refresh again, showing progress (the layout-error dialog's retry). */
    fun runCheckIn() = refreshCheckInStateWithProgress()

    fun refreshCheckInStateWithProgress() {
        compositeDisposable.add(
            refreshCheckInState()
                .doOnSubscribe { progressBar?.visibility = View.VISIBLE }
                .doFinally { progressBar?.visibility = View.GONE }
                .subscribeSafely()
        )
    }

    private fun fetchCheckIns() {
        (presenter as AnchorPresenter).fetchCheckIns()
    }

    private fun fetchUserViewModels() {
        (presenter as AnchorPresenter).run {
            refreshUserViewModels()
        }
    }

    private fun fetchNonAnsweredSurvey() {
        (presenter as AnchorPresenter).fetchNonAnsweredSurvey()
    }

    private fun fetchNotifications() {
        (presenter as AnchorPresenter).fetchNotifications()
    }

    /**
     * The presenter's success value drives the button: true enables it and false disables it. The
     * value is then dropped, so callers see only completion or an error.
     */
    fun refreshCheckInState(): Completable =
        (presenter as AnchorPresenter).refreshCheckInState()
            .doOnSuccess { refreshed -> actionButton?.isEnabled = refreshed }
            .ignoreElement()

    override fun screen(): Screen {
        return AnchorScreen
    }

    /**
     * Returns null, so this screen supplies no toolbar title of its own.
     */
    override fun toolbarTitle(): String? = null

    companion object {

        /**
         * Arguments are set only when a payload is given; with a null payload skipAlert is not
         * stored and onCreate runs the entry step.
         */
        fun newInstance(payload: NotificationPayload?, skipAlert: Boolean): AnchorFragment {
            return AnchorFragment().apply {
                payload?.let {
                    arguments = bundleOf(
                        PARAM_KEY_PAYLOAD to it,
                        PARAM_KEY_PAYLOAD_SKIP_ALERT to skipAlert
                    )
                }
            }
        }

        /** The anchor's stateless helper binding, under the name its Java click callbacks read. */
        @JvmField
        val logger = common.MarkerCoroutine()

        private const val mSimpleDialogTag = "dialog"
        /**
         * The same keys are written by newInstance and read in onCreate, so both must stay in
         * step.
         */
        private const val PARAM_KEY_PAYLOAD = "notification_payload"
        private const val PARAM_KEY_PAYLOAD_SKIP_ALERT = "notification_skip_alert"

    }


    /** The positive button of a notification shown in the app: opens its deep link, if it has one. */
    fun onPositiveAction(payload: NotificationPayload) {
        // A payload without a deep link does nothing here.
        payload.deepLink?.let(::handleDeepLink)
    }
}

/** Decorates the laid-out anchor views: the renderer's [ImageRenderer.bindLayoutResult]. */
private fun ImageRenderer.render(layoutEngineResult: LayoutEngineResult) = bindLayoutResult(layoutEngineResult)

/** Builds the anchor's module views into [container] (the fragment's own container). */
private fun ViewFactory.create(
    inflater: LayoutInflater,
    container: ViewGroup?,
    layout: ValueProvider,
    itemFactory: ModuleItemFactory,
): LayoutEngineResult = createViewHolder(inflater, container!!, layout, itemFactory)
