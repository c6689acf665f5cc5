package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.dialogs.DialogType
import app.payment.dialogs.BottomSheetShowListener
import com.squareup.otto.Bus
import app.theme.ThemeTinter
import app.util.DialogFactory
import androidx.viewbinding.ViewBinding
import binding.BindingInflater
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Stack
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base bottom sheet extended by the app's bottom sheets.
 *
 * It registers with the event bus while resumed, inflates its view binding
 * and queues dialogs until they can be shown.
 *
 * @param VB View binding type for this bottom sheet.
 * @property eventBus Event bus to support event listeners.
 */
abstract class BaseBottomSheet<VB : ViewBinding> : BottomSheetDialogFragment() {
    @Inject
    lateinit var uiDecorator: ThemeTinter
    @Inject
    lateinit var eventBus: Bus
    @Inject
    lateinit var resourceManager: ResourceManager
    @Inject
    lateinit var configDataManager: TenantConfig

    val disposables = CompositeDisposable()
    private var bindingOrNull: VB? = null
    /**
     * Only valid after onCreateView has run.
     */
    val binding: VB get() = bindingOrNull as VB

    fun binding(): VB = binding

    /** The injected theme tinter, under the name most sheets use. */
    val themeTinter: ThemeTinter get() = uiDecorator
    private val pendingDialogs: Stack<BaseDialog<*>> = Stack()

    /**
     * @return Returns binding inflater for inflating the View
     */
    protected open fun createBindingInflater(): BindingInflater<VB> =
        inflateBinding ?: getBindingInflater() ?: throw IllegalStateException("${javaClass.simpleName} provides no binding inflater")

    /** The binding inflater, for sheets that name it as a property. */
    open val inflateBinding: BindingInflater<VB>? get() = null

    open fun getBindingInflater(): BindingInflater<VB>? = null

    /** The analytics screen name, for sheets that name it as a property. */
    open val screenName: String? get() = null

    /**
     * Initializes the view of this bottom sheet.
     */
    protected abstract fun initViews()

    /** The application's context, for stores that outlive this sheet; throws if not attached. */
    fun requireAppContext(): android.content.Context = requireContext().applicationContext

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val viewBinding = createBindingInflater().invoke(inflater, container, false)
        bindingOrNull = viewBinding
        return viewBinding.root
    }

    /**
     * @return Returns the screen name
     */
    protected open fun getScreenTitle(): String = screenName ?: javaClass.simpleName

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is created with kind 1 and this sheet.
        dialog.setOnShowListener(BottomSheetShowListener(this, 1))
        return dialog
    }

    override fun onResume() {
        // Registers before super.onResume and unregisters before super.onPause, so events are
        // received only while resumed.
        eventBus.register(this)
        super.onResume()
        if (activity != null) {
            AnalyticsTracker.trackScreen(getScreenTitle())
        }
        // Works on a snapshot because showOrQueueDialog may re-queue a dialog. Order stays oldest
        // first.
        val pendingDialogs = pendingDialogs.toList()
        this.pendingDialogs.clear()
        for (pendingDialog in pendingDialogs) {
            showOrQueueDialog(pendingDialog)
        }
    }

    final override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    override fun onDestroyView() {
        // Cleared rather than disposed, so the composite accepts new disposables if the view is
        // created again.
        disposables.clear()
        pendingDialogs.clear()
        super.onDestroyView()
        bindingOrNull = null
    }

    /**
     * A null disposable is ignored.
     */
    fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    /**
     * Shows an error dialog.
     *
     * @param errorMessage Text describing the error that occurred.
     */
    open fun showError(errorMessage: String?) {
        // Unlike BaseActivity.showError, this dialog is cancelable and is queued instead of
        // dropped.
        val dialog = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, errorMessage).apply {
            buttonOneListener = null
            isCancelable = true
        }
        showOrQueueDialog(dialog)
    }

    /**
     * Shows the dialog right away if this sheet is added and its state is not
     * saved yet, otherwise queues it until the next resume.
     *
     * @param dialog The dialog to show.
     */
    fun showOrQueueDialog(dialog: BaseDialog<*>) {
        // Checks isStateSaved so a dialog is not shown after state saving. Such dialogs wait for
        // the next onResume. The catch only guards the show call itself.
        if (isAdded && !childFragmentManager.isStateSaved) {
            val fragmentManager = childFragmentManager
            try {
                dialog.show(fragmentManager, "dialog")
            } catch (e: IllegalStateException) {
            }
        } else {
            pendingDialogs.add(dialog)
        }
    }
}
