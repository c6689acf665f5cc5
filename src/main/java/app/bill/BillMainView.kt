package app.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import billmain.BaseBillMainActivity
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.ui.BaseDialog
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import checkout.GiftCardOrderResult
import io.reactivex.Completable
import java.lang.reflect.ParameterizedType

/**
 * Base of the fragments the bill activity shows at checkout. The binding [VB] is inflated from the
 * class's own type arguments; [P] is the presenter that pays the bill, set with [attachPresenter].
 * Subclasses name the screen, its toolbar actions, and what happens once a payment ends.
 */
abstract class BillMainView<V, P : BasePresenter, VB : ViewBinding> : Fragment() {

    private var binding: VB? = null
    private var presenterRef: P? = null
    private val registry = RefreshRegistry()

    /** The tag the screen is tracked and stacked under. */
    abstract fun getScreenTag(): String

    /** The name the screen is tracked under; its toolbar keeps its layout's title. */
    abstract fun getTitle(): String

    /** What the toolbar's end action does; null shows none. */
    abstract fun getRightAction(): ((Any) -> Unit)?

    /** What the toolbar's navigation button does; null goes back. */
    abstract val leftAction: ((Any) -> Unit)?

    /** The view the presenter drives. */
    abstract fun getPresenter(): ScreenHost

    /** Called with the outcome of a payment made from this screen. */
    abstract fun onPaymentResult(result: GiftCardOrderResult)

    /** The payment this screen makes; completes once the bill is paid. */
    abstract fun getPaymentCompletable(): Completable

    /** Reloads what the screen shows: the bill its presenter pays, when it has one. */
    open fun onRefresh(): Completable =
        (presenterRef as? BillPresenter)?.billUseCase?.loadOrder(false) ?: Completable.complete()

    /** Called once the view and its binding exist. */
    open fun onViewReady() {}

    /** Sets the presenter that pays the bill from this screen. */
    fun attachPresenter(presenter: P) {
        presenterRef = presenter
    }

    fun requirePresenter(): P = presenterRef ?: throw IllegalStateException("${getScreenTag()} has no presenter")

    fun requireBinding(): VB = binding ?: throw IllegalStateException("${getScreenTag()} has no view")

    /** Binds the screen's toolbar to its title and actions. */
    fun screenController(): ScreenController = ScreenController()

    /** The screens the host's pull-to-refresh reloads. */
    fun refreshRegistry(): RefreshRegistry = registry

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[2] as Class<VB>
        val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        val created = inflate.invoke(null, inflater, container, false) as VB
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The host bill screen, which holds the app's resources, configuration and dialog queue. */
    protected fun billHost(): BillMainActivity = requireActivity() as BillMainActivity

    /** The app's strings and resources, as the host bill screen holds them. */
    fun resourceManager(): ResourceManager = billHost().resourceManager

    /** The tenant configuration that amounts on this screen are formatted with (its currency). */
    fun formatterContext(): TenantConfig = billHost().configDataManager

    /** Shows [dialog] now, or once the host screen can show dialogs again. */
    fun showDialogSafely(dialog: BaseDialog<*>) = billHost().showDialog(dialog)

    /** Runs the screen's actions from its [Toolbar]s. */
    inner class ScreenController {
        fun bindToolbar(toolbar: Toolbar) {
            toolbar.setNavigationOnClickListener { view ->
                val action = leftAction
                if (action != null) action(view) else requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            val right = getRightAction()
            toolbar.setOnMenuItemClickListener { item ->
                right?.invoke(item)
                right != null
            }
        }
    }

    /** Keeps the host's pull-to-refresh pointed at the registered screens. */
    inner class RefreshRegistry {
        private val refreshables = LinkedHashSet<FragmentRefreshable>()

        fun register(refreshable: FragmentRefreshable) {
            refreshables.add(refreshable)
            publish()
        }

        fun unregister(refreshable: FragmentRefreshable) {
            refreshables.remove(refreshable)
            publish()
        }

        private fun publish() {
            (activity as? BaseBillMainActivity<*, *>)?.setRefreshables(*refreshables.toTypedArray())
        }
    }
}
