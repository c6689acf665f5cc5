package app.payment.ui

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.analytics.UiSettingsStore
import app.checkout.UserPrefsStore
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

    /** Called once the screen closes: the screen that opened it reloads its payment methods. */
    var onClosed: (() -> Unit)? = null

    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> FragmentViewRegisteredPaymentMethodBinding
        get() = PaymentMethodBindingInflater

    override val viewContract: Any? get() = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectOnce { presenter = it.provider41.get() as PaymentViewModel }
    }

    override fun onDestroy() {
        super.onDestroy()
        onClosed?.invoke()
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
        // the screen may be shown over another one (the checkout), which its own background covers
        binding.root.setBackgroundColor(uiDecorator.palette().surface)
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

    companion object {
        /**
         * Shows the saved-card screen over [activity]'s screens (the checkout's payment method picker
         * opens it there, where the app's navigator doesn't serve); back closes it, and [onClosed] runs.
         */
        fun open(activity: androidx.fragment.app.FragmentActivity, onClosed: () -> Unit) {
            val screen = BasketScreen().apply { this.onClosed = onClosed }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen, "BasketScreen").addToBackStack("BasketScreen").commit()
            // back closes it before the screens under it (the ordering session's own back handling) go back
            activity.onBackPressedDispatcher.addCallback(screen, object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = activity.supportFragmentManager.popBackStack("BasketScreen", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            })
        }
    }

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
