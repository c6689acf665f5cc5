package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.dialogs.DialogType
import app.localization.LocalizedContextWrapper
import app.navigation.AfterInitListener
import app.navigation.NavigationManager
import app.navigation.Navigator
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import app.request.PermissionResult
import app.theme.ThemeTinter
import app.util.DialogFactory
import app.util.extensions.hideKeyboard
import androidx.viewbinding.ViewBinding
import checkin.AppEventHandler
import checkin.SessionResetter
import androidx.appcompat.app.AppCompatActivity
import display.ActivityDisplaySetup
import io.reactivex.disposables.CompositeDisposable
import java.util.Stack
import javax.inject.Inject
import app.di.ActivityComponent
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.base.BasePresenter
import store.ItemStore

/**
 * Base activity extended by the app's activities.
 *
 * It provides listeners for lifecycle events such as onCreate, onStart and
 * onResume. Furthermore, it initializes its own views, components and
 * listeners and enables injection.
 *
 * @param VB View Binding type for this activity.
 * @property binding Internal view binding.
 * @property eventBus Event bus to support event listeners.
 * @property presenter The internal presenter.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), AfterInitListener, dagger.hilt.internal.GeneratedComponentManager<Any> {
    private var bindingOrNull: VB? = null

    /**
     * Valid only after onCreate, and only when createBindingInflater returned an inflater.
     */
    protected val bindingNotNull: VB get() = bindingOrNull as VB

    /** The update prompt of this screen, for a backend that requires a newer version. */
    fun appUpdater(): AppUpdater = AppUpdater(this)

    /** The screen's view binding; valid from onCreate on. */
    val binding: VB get() = bindingNotNull

    /** [binding] for code outside the activity, such as its animations; valid from onCreate on. */
    fun requireBinding(): VB = bindingNotNull

    @Inject
    lateinit var eventBus: Bus

    @Inject
    lateinit var presenter: BasePresenter

    @Inject
    lateinit var bindingHolder: UserPrefsStore

    @Inject
    lateinit var uiDecorator: ThemeTinter

    @Inject
    lateinit var navigator: NavigationManager

    @Inject
    lateinit var logoutManager: SessionResetter

    @Inject
    lateinit var globalEventHandler: AppEventHandler

    @Inject
    lateinit var navigationCallback: Navigator

    @Inject
    lateinit var configDataManager: TenantConfig

    init {
        // Hilt's generated base class would inject the fields above here; the activity graph sets
        // them itself, before onCreate.
        addOnContextAvailableListener { injectMembers() }
    }

    private var membersInjected = false
    private val activityComponentManager by lazy { ActivityComponentManager(this) }

    /** The activity's graph, which Hilt's ActivityComponentManager builds from the application's. */
    override fun generatedComponent(): Any = activityComponentManager.generatedComponent()

    private fun injectMembers() {
        if (membersInjected) return
        membersInjected = true
        (generatedComponent() as ActivityComponent).inject(this)
    }

    private val disposables = CompositeDisposable()

    /** The subscriptions that are disposed when this activity is destroyed. */
    val activityDisposables: CompositeDisposable
        get() = disposables
    private val pendingDialogs = Stack<BaseDialog<*>>()
    val pendingActions = ItemStore(0)

    /**
     * Kind 0 re-tracks the screen whenever a dialog fragment detaches.
     */
    private val fragmentListener = FragmentDetachListener(0, this)

    override fun onAfterInit() {
        // Do nothing here.
    }

    final override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of the activity goes through LocalizedContextWrapper. The method
        // is final, so subclasses cannot bypass it.
        super.attachBaseContext(LocalizedContextWrapper(newBase))
    }

    /** The binding's inflater, for screens that give it as a property rather than by [createBindingInflater]. */
    open val bindingInflater: ((LayoutInflater) -> ViewBinding)? get() = null

    /** Screens that name their layout and view as properties override these. */
    open val titleRes: Int get() = 0
    open val screenHost: ScreenHost? get() = null

    open fun createBindingInflater(): ((LayoutInflater) -> ViewBinding)? = bindingInflater

    abstract fun getLayoutId(): Int

    /**
     * Initializes the view of this activity.
     */
    protected abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which is where saved fragments are restored.
        ActivityDisplaySetup.configure(this)
        super.onCreate(savedInstanceState)
        // If createBindingInflater returns null, binding stays null and no content view is set
        // here.
        bindingOrNull = createBindingInflater()?.let { it(layoutInflater) as VB }
        bindingOrNull?.let { binding->
            binding.root?.let { root->
                setContentView(root)
            }
        }
        AnalyticsTracker.trackScreen(getScreenTitle())
        // The presenter is attached before initViews, so view setup can already use it.
        presenter.attachView(createPresenter())
        initViews()
        uiDecorator.applyStatusBarStyle(window)
        window.setBackgroundDrawable(ColorDrawable(uiDecorator.palette.background))
        globalEventHandler.dialogHost.lifecycle.addObserver(globalEventHandler.versionHandler)
        // Not recursive: only fragments directly in supportFragmentManager are reported.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentListener, false)
    }

    abstract fun getScreenTitle(): String

    protected abstract fun createPresenter(): ScreenHost

    /**
     * Registration lasts from onStart to onStop. Both are final to keep that pairing intact.
     */
    final override fun onStart() {
        super.onStart()
        eventBus.register(this)
        eventBus.register(logoutManager)
    }

    final override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
        eventBus.unregister(logoutManager)
    }

    override fun onResume() {
        super.onResume()
        // Iterates a snapshot because showOrQueueDialog may push the same dialog back onto the
        // stack. Stack.toList keeps insertion order, so queued dialogs show oldest first.
        val pendingDialogs = pendingDialogs.toList()
        this.pendingDialogs.clear()
        for (pendingDialog in pendingDialogs) {
            showOrQueueDialog(pendingDialog)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed rather than cleared because the activity is not reused after onDestroy.
        disposables.dispose()
        presenter.detachView()
        // Queued dialogs that were never shown are dropped.
        pendingDialogs.clear()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button hides the keyboard and goes through the back dispatcher. It still falls
        // through to super for the return value.
        if (item.itemId == android.R.id.home) {
            hideKeyboard()
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are posted on eventBus, so registered listeners receive them instead of
        // overriding this final method.
        eventBus.post(PermissionResult(arrayOf(*permissions), grantResults))
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        eventBus.post(ActivityResultEvent(requestCode, resultCode, data))
    }

    /**
     * Shows an error dialog.
     *
     * @param errorMessage Text describing the error that occurred.
     */
    fun showError(errorMessage: String) {
        val fragmentManager = supportFragmentManager
        val baseDialog = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, errorMessage)
        // Button one gets no listener.
        baseDialog.buttonOneListener = null
        try {
            // If the state is already saved, show throws and the error is dropped. Unlike
            // showOrQueueDialog, nothing is queued.
            baseDialog.show(fragmentManager, "dialog")
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Shows the dialog right away if the activity is at least started,
     * otherwise queues it until the next resume.
     *
     * @param dialog The dialog to show.
     */
    fun showOrQueueDialog(dialog: BaseDialog<*>) {
        // STARTED or RESUMED shows the dialog now. Anything earlier or later queues it for the
        // next onResume.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val fragmentManager = supportFragmentManager
            try {
                dialog.show(fragmentManager, "dialog")
            } catch (e: IllegalStateException) {
            }
        } else {
            pendingDialogs.add(dialog)
        }
    }

    /**
     * Shows [dialog] as [showOrQueueDialog] does: a [BaseDialog] waits for the next resume when
     * the activity is not started yet; any other dialog fragment is shown only while the activity
     * is at least started, because its state could not be saved.
     */
    fun showDialogFragment(dialog: androidx.fragment.app.DialogFragment) {
        if (dialog is BaseDialog<*>) {
            showOrQueueDialog(dialog)
        } else if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            try {
                dialog.show(supportFragmentManager, "dialog")
            } catch (e: IllegalStateException) {
            }
        }
    }

    /** Same as [showDialogFragment]. */
    fun showDialog(dialog: androidx.fragment.app.DialogFragment) = showDialogFragment(dialog)

    /**
     * Refreshes the given refreshables. Does nothing by default.
     *
     * @param viewModels The refreshables to inform about a change.
     */
    open fun refreshViews(vararg viewModels: FragmentRefreshable?) {
    }

    open fun setToolbarTitle(title: String) {
    }

    /** Shows [title] as the screen's title; screens with a title bar override it. */
    open fun setScreenTitle(title: String?) {
    }

    /** The stored session and user (the same store as [bindingHolder]). */
    protected val storageHelper: UserPrefsStore get() = bindingHolder
}
