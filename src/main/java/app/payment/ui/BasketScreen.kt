package app.payment.ui

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.analytics.UiSettingsStore
import app.checkout.UserPrefsStore
import app.di.FragmentComponent
import app.ui.BaseDialog
import app.dialogs.DialogType
import app.ui.BaseFragment
import app.util.DialogFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.FragmentViewRegisteredPaymentMethodBinding

/**
 * The user's registered payment method: the saved card (or PayPal account), with buttons to add
 * or replace it and to forget it. Its presenter is [PaymentViewModel]; the content is the Compose
 * tree of [paymentScreenContent]. Opened as the account's add panel; the "close_after_add"
 * argument tells whether the screen closes once a card was added.
 */
class BasketScreen : BaseFragment<BasketScreen, PaymentViewModel, FragmentViewRegisteredPaymentMethodBinding>(),
    GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> FragmentViewRegisteredPaymentMethodBinding
        get() = PaymentMethodBindingInflater

    override val viewContract: Any? get() = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    /** Fills the injected fields once, from this fragment's component. */
    private fun inject() {
        if (injected) return
        injected = true
        val fragmentComponent = generatedComponent() as FragmentComponent
        val appComponent = fragmentComponent.appComponent
        uiDecorator = appComponent.uiRenderer.get() as app.theme.ThemeTinter
        eventBus = appComponent.eventBus.get() as com.squareup.otto.Bus
        storageHelper = appComponent.storageHelper.get() as UserPrefsStore
        resourceManager = appComponent.resourceManager.get() as app.analytics.ResourceManager
        configDataManager = appComponent.configDataManager.get() as app.analytics.TenantConfig
        navigationCallback = fragmentComponent.activityComponent.navigator.get() as app.navigation.Navigator
        presenter = fragmentComponent.provider41.get() as PaymentViewModel
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun initViews() {
        (binding.root as ComposeView).setContent(paymentScreenContent(this))
    }

    /** Reads the stored user, whose name the screen shows. */
    fun userManager(): UserPrefsStore = storageHelper

    /** The tenant's UI settings that theme the Compose content. */
    val uiSettingsManager: UiSettingsStore get() = uiDecorator.themeHolder

    /** Shows the screen's alerts. */
    fun alertManager(): ScreenDialogs = ScreenDialogs(this)

    /** Shows the screen's error dialogs. */
    fun dialogHelper(): ScreenDialogs = ScreenDialogs(this)

    /** Shows [dialog] now, or once the screen can show dialogs again. */
    fun showDialog(dialog: BaseDialog<*>) = showDialogSafely(dialog)

    /** Alerts and error dialogs shown over [presenter], the screen that presents them. */
    class ScreenDialogs(val presenter: BasketScreen) {
        /** A dialog with [title] and [message] and an OK button. */
        fun showAlert(title: String, message: String) {
            presenter.showDialog(DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, title, message))
        }

        /** The same dialog as [showAlert], for a failed step. */
        fun showError(title: String, message: String) = showAlert(title, message)
    }
}
