package app.ui

import app.base.BasePresenter
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import androidx.viewbinding.ViewBinding
import app.checkout.UserPrefsStore
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.navigation.Navigator
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import app.request.PermissionResult
import app.theme.ThemeTinter
import app.util.DialogFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import io.reactivex.disposables.CompositeDisposable
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseFragment<V, T : BasePresenter, VB : ViewBinding> : Fragment() {

    lateinit var navigationCallback: Navigator

    lateinit var uiDecorator: ThemeTinter

    lateinit var eventBus: Bus
        protected set

    lateinit var storageHelper: UserPrefsStore
        protected set

    lateinit var resourceManager: ResourceManager
        protected set


    lateinit var configDataManager: TenantConfig
        protected set

    lateinit var presenter: T
        protected set

    var bindingOrNull: VB? = null
        private set
    val disposables = CompositeDisposable()
    private val pendingDialogs: Stack<BaseDialog<*>> = Stack<BaseDialog<*>>()

    open val bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> VB)? get() = null


    open fun initViews() {}


    open val screenName: String? get() = screenName() ?: screenTag ?: screenTag() ?: trackingName ?: tagName ?: ux_event() ?: getLayoutTag() ?: fragmentTag

    open val fragmentTag: String? get() = null

    open val viewContract: Any? get() = null

    @Suppress("UNCHECKED_CAST")
    val binding: VB get() {
        return bindingOrNull as VB
    }



    open fun showError(message: String?) {
        showErrorDialog(message)
    }


    fun showErrorDialog(
        message: String?,
        listener: View.OnClickListener? = null,
        cancelable: Boolean = true
    ) {
        val dialog: CustomDialogFragment =
            DialogFactory.create(DialogType.DIALOG_REST_ERROR, null, null, message)
        dialog.buttonOneListener = listener
        dialog.isCancelable = cancelable
        showDialogSafely(dialog)
    }

    fun showDialogSafely(dialog: BaseDialog<*>) {
        // Showing a dialog after state is saved throws. In that case, or when the fragment is not
        // added, the dialog is queued and shown on the next onResume.
        if (isAdded() && !getChildFragmentManager().isStateSaved()) {
            val fm: FragmentManager = getChildFragmentManager()
            try {
                // An IllegalStateException that still occurs is swallowed, and that dialog is not
                // shown.
                dialog.show(fm, "dialog")
            } catch (ignored: IllegalStateException) {
            }
        } else {
            pendingDialogs.add(dialog)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        eventBus.post(ActivityResultEvent(requestCode, resultCode, data))
    }

    /**
     * Sets the screen title once the fragment has reached the CREATED state.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only AppCompatActivity hosts get the deferred title. withCreated runs attachToActivity
        // once this fragment's lifecycle reaches at least CREATED.
        val activity = context as? AppCompatActivity
        if (activity != null) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                lifecycle.withCreated { attachToActivity() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listen to lifecycle events of child fragments
        getChildFragmentManager().registerFragmentLifecycleCallbacks(
            backStackListener,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingOrNull = resolveBindingInflater().invoke(inflater, container, false)
        return bindingOrNull?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration made in onCreate.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(backStackListener)
    }

    override fun onDestroyView() {
        presenter.destroy()
        disposables.clear()

        // drop dialogs still waiting to be shown
        pendingDialogs.clear()
        // The presenter is detached along with the view, matching attachView in onViewCreated.
        presenter.attachView(null)

        super.onDestroyView()
    }

    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        eventBus.post(PermissionResult(permissions, grantResults))
    }

    override fun onResume() {
        eventBus.register(this)
        super.onResume()
        if (getActivity() != null) {
            screenName?.let { AnalyticsTracker.trackScreen(it) }
        }

        // The title is set again on every resume, so it is restored when returning to this screen.
        attachToActivity()

        // Show the dialogs queued while they could not be shown
        val pendingDialogs = this.pendingDialogs.toList()
        this.pendingDialogs.clear()
        for (dialog: BaseDialog<*>? in pendingDialogs) {
            showDialogSafely(dialog!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(resolveViewContract())
        initViews()
        setupViews()
        bindViews()
        setUpView()
        bindModule()
        setupContent()
        setUpViews()
        configureViews()
        onScreenReady()
        onViewReady()
        onViewCreated()
    }

    /** View setup of the screens that take no arguments for it; runs once the view is created. */
    open fun onViewCreated() {}

    fun attachToActivity() {
        // Set the screen title (app bar text)
        val activity: BaseActivity<*>? = getActivity() as? BaseActivity<*>
        if (activity != null) {
            activity.setScreenTitle(resolveTitle())
        }
    }

    /** The injected theme tinter, under the name most screens use. */
    val themeTinter: ThemeTinter get() = uiDecorator

    /** The screen's presenter. */
    fun viewModel(): T = presenter

    /** The screen's theme tinter, under the name the screens use. */
    fun themeColors(): ThemeTinter = uiDecorator

    fun theme(): ThemeTinter = uiDecorator

    /** The application context, which outlives this screen. */
    fun appContext(): Context = requireContext().applicationContext

    fun eventBus(): Bus = eventBus

    /**
     * Fills the base screen's injected fields from [component], as the Hilt fragment bases'
     * inject() does; each screen then takes its own fields and its presenter from the component.
     */
    fun injectBaseFields(component: app.di.FragmentComponent) {
        if (component.activityComponent.servesNavigator) navigationCallback = component.activityComponent.navigatorProvider.get()
        uiDecorator = component.appComponent.uiRenderer.get()
        eventBus = component.appComponent.eventBus.get()
        storageHelper = component.appComponent.storageHelper.get()
        resourceManager = component.appComponent.resourceManager.get()
        configDataManager = component.appComponent.configDataManager.get()
    }

    private val ownComponentManager by lazy { dagger.hilt.android.internal.managers.FragmentComponentManager(this) }
    private var fieldsInjected = false

    /**
     * For a screen that is its own Hilt base: on its first attach, fills the base screen's fields
     * and then, through [injectOwn], the screen's own fields and presenter from its fragment component.
     */
    protected fun injectOnce(injectOwn: (app.di.FragmentComponent) -> Unit) {
        if (fieldsInjected) return
        fieldsInjected = true
        val component = ownComponentManager.generatedComponent() as app.di.FragmentComponent
        injectBaseFields(component)
        injectOwn(component)
    }

    /** The navigator, which keeps the screens that pull-to-refresh reloads. */
    fun refreshManager(): Navigator = navigationCallback

    /** The screen's theme tinter, under the name the screens use. */
    val decorator: ThemeTinter get() = uiDecorator

    fun themeTinter(): ThemeTinter = uiDecorator

    /** The presenter, for screens whose presenter is a view model. */
    val viewModel: T get() = presenter

    fun binding(): VB = binding

    fun requireBinding(): VB = binding

    fun resourceManager(): ResourceManager = resourceManager

    // Screens name the members that feed the base under several names. Each screen overrides one
    // name per role; the base reads them in the resolve functions below.

    // Binding inflater.
    open fun bindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open fun getInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open val screenConfig: ((LayoutInflater, ViewGroup?, Boolean) -> VB)? get() = null

    open fun getSystemService(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open val viewBindingCreator: ((LayoutInflater, ViewGroup?, Boolean) -> VB)? get() = null

    fun resolveBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB =
        bindingInflater ?: bindingInflater() ?: getInflater() ?: screenConfig ?: getSystemService() ?: viewBindingCreator
            ?: throw IllegalStateException("${javaClass.simpleName} provides no binding inflater")

    // View setup, run once the view is created.
    open fun setupViews() {}

    open fun bindViews() {}

    open fun setUpView() {}

    open fun bindModule() {}

    open fun setupContent() {}

    open fun setUpViews() {}

    open fun configureViews() {}

    open fun onScreenReady() {}

    open fun onViewReady() {}

    // Screen name used for analytics.
    open fun screenName(): String? = null

    open val screenTag: String? get() = null

    open fun screenTag(): String? = null

    open val trackingName: String? get() = null

    open val tagName: String? get() = null

    open fun ux_event(): String? = null

    open fun getLayoutTag(): String? = null

    // App bar title.
    open val title: String? get() = null

    open val subtitle: String? get() = null

    open fun toolbarTitle(): String? = null

    open fun getToolbarTitle(): String? = null

    open fun getScreenNumber(): String? = null

    open fun getFragmentName(): String? = null

    open val navTitle: String? get() = null

    open val screenTitle: String? get() = null

    open fun screenTitle(): String? = null

    /**
     * The title that the screen names, if any; its [fragmentTag] is not one, so a screen that names none shows none. A
     * content page's own title ([getFragmentName], from its module or document) comes first: the native page's [title]
     * is its tag.
     */
    fun resolveTitle(): String? =
        getFragmentName() ?: title ?: subtitle ?: navTitle ?: screenTitle ?: screenTitle() ?: toolbarTitle() ?: getToolbarTitle() ?: getScreenNumber()

    // View contract handed to the presenter; the fragment itself when none is named.
    open val screenHost: Any? get() = null

    open fun screenHost(): Any? = null

    open val presentable: Any? get() = null

    open val presenterHost: Any? get() = null

    open val fragmentHost: Any? get() = null

    open fun getSessionStart(): Any? = null

    open fun getOwner(): Any? = null

    open val presenterOwner: Any? get() = null

    open val mviView: Any? get() = null

    open fun getParentScreen(): Any? = null

    fun resolveViewContract(): Any =
        viewContract ?: screenHost ?: screenHost() ?: presentable ?: presenterHost ?: fragmentHost
            ?: getSessionStart() ?: getOwner() ?: presenterOwner ?: mviView ?: getParentScreen() ?: this

    private val backStackListener: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(
                fm: FragmentManager,
                f: Fragment,
                context: Context
            ) {
                super.onFragmentAttached(fm, f, context)
            }
        }
}

/** Shows [message] in the standard error dialog, with its default title and button. */
fun BaseFragment<*, *, *>.showDialogWithDefaults(message: String?, listener: View.OnClickListener? = null) =
    showErrorDialog(message, listener)
