package mvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.dialogs.DialogType
import app.localization.LocalizedContextWrapper
import app.navigation.AfterInitListener
import app.theme.ThemeTinter
import app.ui.BaseDialog
import app.ui.ScreenHost
import app.util.DialogFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Stack
import timber.log.Timber
import kotlin.jvm.functions.Function1

/**
 * Base of the activities that host a presenter-driven flow of screens in [containerId]: it sets
 * the binding from [createBindingInflater], attaches the view from [createPresenter] to the
 * injected presenter, and holds the subscriptions of the activity in [disposables] until it is
 * destroyed. The injector of the concrete activity sets [screenPresenter], [themeTinter] and
 * [tenantConfig] before onCreate.
 */
abstract class BaseMvpActivity : AppCompatActivity(), AfterInitListener {

    lateinit var screenPresenter: BasePresenter

    lateinit var themeTinter: ThemeTinter

    lateinit var tenantConfig: TenantConfig

    /** Subscriptions of the activity; disposed in onDestroy. */
    val disposables = CompositeDisposable()

    private var viewBinding: ViewBinding? = null
    private val pendingDialogs = Stack<BaseDialog<*>>()

    /** The view the screens' fragments are placed in. */
    abstract val containerId: Int

    /** The name the screen is tracked under. */
    abstract val screenName: String

    abstract fun createBindingInflater(): Function1<LayoutInflater, ViewBinding>

    /** The view contract that is attached to the presenter. */
    abstract fun createPresenter(): ScreenHost

    /** Sets up the views once the binding and presenter are in place. */
    protected abstract fun initViews()

    override fun onAfterInit() {
    }

    fun getPresenter(): BasePresenter = screenPresenter

    fun getStyler(): ThemeTinter = themeTinter

    fun getThemeProvider(): ThemeTinter = themeTinter

    fun getConfigDataManager(): TenantConfig = tenantConfig

    fun getBinding(): ViewBinding = viewBinding!!

    /** The context whose resources follow the app's chosen language. */
    fun localizedContext(): Context = LocalizedContextWrapper(this)

    /** As in BaseActivity, every resource lookup of the activity (and its fragments) is localized. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalizedContextWrapper(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = createBindingInflater()(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        AnalyticsTracker.trackScreen(screenName)
        getPresenter().attachView(createPresenter())
        initViews()
        onAfterInit()
    }

    override fun onResume() {
        super.onResume()
        // Dialogs queued while the activity was stopped are shown oldest first.
        val queued = pendingDialogs.toList()
        pendingDialogs.clear()
        queued.forEach { showOrQueueDialog(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        getPresenter().detachView()
        pendingDialogs.clear()
    }

    /**
     * Activity results are posted on the app's event bus, as BaseActivity posts them, for the flows
     * that wait for them (Google Pay's sheet, Stripe's 3-D Secure).
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val graph = dagger.hilt.android.EntryPointAccessors.fromApplication(this, entrypoint.AppEntryPoint::class.java) as app.di.AppComponent
        graph.eventBus.get().post(app.request.ActivityResultEvent(requestCode, resultCode, data))
    }

    /** Shows [dialog] now if the activity is started, otherwise at the next resume. */
    fun showOrQueueDialog(dialog: BaseDialog<*>) {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            try {
                dialog.show(supportFragmentManager, "dialog")
            } catch (e: IllegalStateException) {
            }
        } else {
            pendingDialogs.add(dialog)
        }
    }

    /** Shows [errorMessage] in an error dialog; dropped if the state is already saved. */
    fun showError(errorMessage: String) {
        val dialog = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, errorMessage)
        dialog.buttonOneListener = null
        try {
            dialog.show(supportFragmentManager, "dialog")
        } catch (e: IllegalStateException) {
        }
    }

    /** Subscribes [onNext] to the items and [onError] to a failure. */
    fun <T : Any> Observable<T>.subscribeWithErrorHandler(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe({ onNext(it) }, { onError(it) })

    /**
     * Subscribes [onNext] to the items, with failures only logged. Inside the activity a lone
     * trailing lambda is the items' handler (the top-level form would take it as the error handler).
     */
    fun <T : Any> Observable<T>.subscribeSafely(onNext: (T) -> Unit): Disposable =
        subscribe({ onNext(it) }, { Timber.e(it) })
}
