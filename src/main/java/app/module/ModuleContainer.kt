/*
 * A FrameLayout that loads one module by its id through the repository, shows a progress bar while
 * the request runs, and then replaces its children with a vertical stack of a title row above a
 * module view chosen by the module's group. Attaching to a window starts a load and registers on
 * the event bus. Detaching unregisters, clears pending subscriptions and forgets the shown module.
 * A tab-selection event whose module type matches the shown module forces a reload, which can be
 * held back until the lifecycle owner is started or resumed.
 */
package app.module

import app.analytics.TenantConfig
import app.analytics.UiSettingsStore
import app.checkout.ModuleDataRepository
import app.checkout.UserPrefsStore
import app.error.handling.ImageRequests
import app.eventbus.EventSubscriber
import app.home2.ModuleActionHandler
import app.home2.ModuleView
import app.home2.ScreenActions
import types.ModuleCategory
import app.modulecache.ModuleRepository
import com.squareup.otto.Bus
import app.request.TabSelectedEvent
import app.ui.TrackedAction
import app.util2.AppUtils

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBindings

import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.dorvono.peppersdk.model.view.Module

import app.analytics.AnalyticsTracker

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.launch

/**
 * A showPlaceholder value other than zero is passed to createTitleLayout as the aggregated-module
 * flag, and listener is handed to each module view's bind call.
 */
class ModuleContainer(
    private val moduleId: String,
    private val moduleLoader: ModuleRepository,
    private val theme: UiSettingsStore,
    private val actionHandler: ModuleActionHandler,
    private val listener: app.home2.ModuleItemViewFactory,
    private val session: UserPrefsStore,
    private val moduleBinder: ModuleDataRepository,
    private val eventBus: Bus,
    private val layoutStyle: TenantConfig,
    private val showPlaceholder: Int,
    private val layoutInflater: LayoutInflater,
    context: Context
) : FrameLayout(context) {

    /**
     * Set only after register in onAttachedToWindow, so onDetachedFromWindow unregisters from the
     * bus only when a matching register happened.
     */
    private var attached: Boolean = false

    /**
     * 16dp in pixels, for example 32f at density 2.0, which gives the progress bar an elevation of
     * 8 and top and bottom margins of 16.
     */
    private val dp16: Float by lazy {
        16 * context.resources.displayMetrics.density
    }

    /**
     * Half the gap between screen width and content width on large screens, so content sits
     * centred. For example, a 1600 screen with 1200 content gives 200 on each side. It is
     * recomputed on every read.
     */
    private val largeScreenHorizontalPadding: Int
        get() {
            if (ImageRequests.isLargeScreen(context)) {
                val availWidth: Int = ImageRequests.getScreenBounds(context).width()
                val rootWidth: Int = ImageRequests.getContentBounds(context).width()
                return (availWidth - rootWidth) / 2
            } else {
                return 0
            }
        }

    /**
     * The last module passed to showModule, used to skip identical redraws and to match tab
     * events. It is null before the first show and after detach.
     */
    private val currentModule = AtomicReference<Module?>()

    /**
     * Holds load subscriptions so that detaching can cancel them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Lets children, such as the elevated progress bar, draw outside this container's bounds and
     * padding.
     */
    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Inflates the utility or marketing layout by module group, with attachToRoot false so the
     * view is returned unattached. The layout root must implement ModuleView for the cast to
     * succeed.
     */
    fun createModuleView(inflater: LayoutInflater, module: Module): ModuleView {
        val moduleView = when (ModuleGroup.fromType(module.type)) {
            ModuleGroup.UTILITY -> {
                inflater.inflate(R.layout.utility_module, this@ModuleContainer, false) as ModuleView
            }

            ModuleGroup.MARKETING -> {
                inflater.inflate(R.layout.marketing_module, this@ModuleContainer, false) as ModuleView
            }
        }
        val view = moduleView.getView()
        // Replaces the layout's id with a random one, so views inflated by several containers do
        // not share the same id.
        view.id = UUID.randomUUID().hashCode()

        val horizontalPadding = largeScreenHorizontalPadding

        // The large-screen inset is added to the layout's own left and right padding, not put in
        // its place.
        if (horizontalPadding != 0) {
            view.setPadding(
                view.getPaddingLeft() + horizontalPadding,
                view.getPaddingTop(),
                view.getPaddingRight() + horizontalPadding,
                view.getPaddingBottom()
            )
        }
        return moduleView
    }

    /**
     * Finds the action button first, then the title, recording in missingId which lookup failed.
     * The title row is filled only when the module has a non-blank title. Otherwise an aggregated
     * module hides just the two children and keeps the row, and any other module hides the whole
     * row.
     */
    fun createTitleLayout(inflater: LayoutInflater, module: Module, isAggregatedModule: Boolean): LinearLayout {
        val rootView = inflater.inflate(R.layout.module_title_layout, this@ModuleContainer, false)
        // id of the child view looked up last, reported if it is missing
        var missingId = R.id.titleActionButton
        val titleActionButton = ViewBindings.findChildViewById<PepperTextView>(rootView, R.id.titleActionButton)
        if (titleActionButton != null) {
            missingId = R.id.title
            val title: TextView? = ViewBindings.findChildViewById<CustomFontTextView>(rootView, R.id.title)
            if (title != null) {
                val titleContainer = rootView as LinearLayout
                titleContainer.id = UUID.randomUUID().hashCode()

                val horizontalPadding = largeScreenHorizontalPadding

                if (horizontalPadding != 0) {
                    titleContainer.setPadding(
                        titleContainer.getPaddingLeft() + horizontalPadding,
                        titleContainer.getPaddingTop(),
                        titleContainer.getPaddingRight() + horizontalPadding,
                        titleContainer.getPaddingBottom()
                    )
                }

                val moduleTitle = module.title
                if (!moduleTitle.isNullOrBlank()) {
                    title.setTextColor(this@ModuleContainer.theme.colors.textColor)
                    title.setText(module.title)

                    val secondaryAction = module.secondaryAction
                    // The secondary action button is shown only when the action exists and has a
                    // title. Otherwise it is made invisible, so it keeps its space in the row.
                    if (secondaryAction != null && secondaryAction.hasTitle()) {
                        AppUtils.setVisible(titleActionButton, true)
                        titleActionButton.setTextColor(this@ModuleContainer.theme.colors.accentColor)
                        titleActionButton.setText(secondaryAction.title)

                        val moduleType = module.type
                        val onAction = actionHandler.actionFor(secondaryAction.parseActionType())
                        // moduleType is captured here, so the logged value is the type at bind
                        // time.
                        val trackClick = { AnalyticsTracker.logEvent("Module_Secondary_Action_Tapped", Pair("moduleType", moduleType)) }
                        // The click goes on the whole title row, not just the button. The listener
                        // passes null when the handler has no action for the parsed action type.
                        AppUtils.setOnClick(
                            titleContainer,
                            if (onAction != null) TrackedAction(onAction, trackClick, 0) else null
                        )
                    } else {
                        // 4 is View.INVISIBLE: hidden but still laid out.
                        titleActionButton.setVisibility(4)
                    }
                } else {
                    if (isAggregatedModule) {
                        AppUtils.setVisible(title, false)
                        AppUtils.setVisible(titleActionButton, false)
                    } else {
                        AppUtils.setVisible(titleContainer, false)
                    }
                }
                return titleContainer
            }
        }
        // Reached when either child view is missing. The message names the resource recorded in
        // missingId.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(missingId)))
    }

    @Synchronized
    /** Shows or hides the loading state; the name the module's subscriptions use. */
    fun bindLoading(loading: Boolean) = showLoading(loading)

    /** Shows [module]; the name the module's subscriptions use. */
    fun bindModule(module: Module) = showModule(module)

    /**
     * true adds a new wrap-content ProgressBar centred with the shared id. false removes the view
     * found by that id, and does nothing if there is none.
     */
    fun showLoading(loading: Boolean) {
        if (loading) {
            val loadingBar = ProgressBar(context)
            loadingBar.id = PROGRESS_VIEW_ID
            loadingBar.elevation = dp16 / 4
            loadingBar.layoutParams = LayoutParams(-2, -2, Gravity.CENTER).apply {
                topMargin = (dp16 / 2f).toInt()
                bottomMargin = (dp16 / 2f).toInt()
            }
            addView(loadingBar)
        } else {
            findViewById<View>(PROGRESS_VIEW_ID)?.let(::removeView)
        }
    }

    /**
     * Ignores modules with another id. The whole child tree is rebuilt on each accepted call, and
     * removeAllViews also drops any progress bar. A module that fails isModuleVisible leaves the
     * container empty.
     */
    fun showModule(module: Module) {
        if (module.id != moduleId) {
            return
        }
        // An equal module is skipped unless its type is AWARDS, FAVOURITES or LOYALTY_BALANCE. For
        // example, the same MARKETING module shown twice redraws once, while LOYALTY_BALANCE
        // redraws every time.
        currentModule.get()?.let { moduleHolder ->
            if (moduleHolder == module && module.type != ModuleCategory.AWARDS && module.type != ModuleCategory.FAVOURITES && module.type != ModuleCategory.LOYALTY_BALANCE) {
                return
            }
        }
        currentModule.set(module)
        // The title row is added first, then the module view, both full width, in a vertical
        // LinearLayout that also allows drawing outside its bounds.
        synchronized(this) {
            removeAllViews()
            if (isModuleVisible(module)) {
                val titleLayout = createTitleLayout(layoutInflater, module, showPlaceholder != 0)
                val moduleItem = createModuleView(layoutInflater, module)
                moduleItem.bind(
                    moduleBinder,
                    session,
                    layoutStyle,
                    module,
                    listener
                )

                val moduleContainerParent = LinearLayout(context)
                moduleContainerParent.orientation = LinearLayout.VERTICAL
                moduleContainerParent.clipChildren = false
                moduleContainerParent.clipToPadding = false

                moduleContainerParent.addView(
                    titleLayout,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                moduleContainerParent.addView(
                    moduleItem.getView(),
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                addView(
                    moduleContainerParent,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    /**
     * doOnSubscribe shows the bar and doFinally hides it after success, error or disposal. A
     * failed load is only logged, so the current content stays. forceReload is passed to the
     * repository unchanged.
     */
    fun loadModule(forceReload: Boolean) {
        val disposable = moduleLoader.getModule(moduleId, forceReload)
            .doOnSubscribe {
                showLoading(true)
            }.doFinally {
                showLoading(false)
            }.subscribe({
                showModule(it as Module)
            }, { error ->
                Log.e("ModuleContainer", "Failed to load module $moduleId", error)
            })
        disposables += disposable
    }

    /**
     * Returns false for null, for LOYALTY_BALANCE without an external loyalty id on the user, and
     * for MARKETING or PRIMARY_ACTION with null or empty items. Every other case returns true.
     */
    fun isModuleVisible(module: Module?): Boolean {
        if (module == null) {
            return false
        }
        val forceShow = true
        when (ModuleGroup.fromType(module.type)) {
            ModuleGroup.UTILITY -> {
                if (module.type == ModuleCategory.LOYALTY_BALANCE &&
                    session.getUser()?.externalLoyaltyId.isNullOrBlank()
                ) {
                    return false
                }
            }

            ModuleGroup.MARKETING -> {
                when (module.type) {
                    ModuleCategory.MARKETING, ModuleCategory.PRIMARY_ACTION -> {
                        if (module.items.isNullOrEmpty()) {
                            return false
                        }
                    }

                    ModuleCategory.LOYALTY_BALANCE -> {
                        if (session.getUser()?.externalLoyaltyId.isNullOrBlank()) {
                            return false
                        }
                    }

                    else -> {
                    }
                }
            }

        }
        return forceShow
    }

    /**
     * With no shown module a load always starts. With one, a reload happens only when the loader's
     * cache entry for this id equals true. Registration follows the load request.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (currentModule.get() != null) {
            if (moduleLoader.moduleCache.get(moduleId) == true) {
                loadModule(false)
            }
        } else {
            loadModule(false)
        }
        eventBus.register(this@ModuleContainer)
        attached = true
    }

    /**
     * Clearing currentModule means the next attach always loads again, and clearing disposables
     * stops loads still in flight.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (attached) {
            eventBus.unregister(this@ModuleContainer)
            attached = false
        }
        disposables.clear()
        currentModule.set(null)
    }

    /**
     * Acts only when the event's type equals the shown module's type. A deferred event with a
     * lifecycle owner already at least RESUMED launches under whenStarted, which runs at once
     * since started is below resumed. A deferred event with an owner not yet resumed waits for
     * whenResumed. A non-deferred event, or one with no owner, reloads immediately.
     */
    @EventSubscriber
    fun onRefreshModuleCategory(event: TabSelectedEvent) {
        if (currentModule.get()?.type == event.moduleType) {
            val findViewTreeLifecycleOwner = this.findViewTreeLifecycleOwner()
            if (event.deferred && findViewTreeLifecycleOwner != null) {
                if (findViewTreeLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    findViewTreeLifecycleOwner.lifecycleScope.launch {
                        findViewTreeLifecycleOwner.whenStarted {
                            loadModule(true)
                        }
                    }
                    return
                }
                findViewTreeLifecycleOwner.lifecycleScope.launch {
                    findViewTreeLifecycleOwner.whenResumed {
                        loadModule(true)
                    }
                }
                return
            }
            loadModule(true)
        }
    }

    /**
     * One random id per process, shared by all containers. Each container still finds its own bar
     * because findViewById searches only its own subtree.
     */
    companion object {
        // id of the progress bar added while a module loads
        @JvmField
        val PROGRESS_VIEW_ID = UUID.randomUUID().hashCode()
    }

}
