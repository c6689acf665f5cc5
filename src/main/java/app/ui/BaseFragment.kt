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
import binding.ScreenBinding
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

abstract class BaseFragment<V : ScreenHost, T : BasePresenter, VB : ViewBinding> : Fragment() {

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

    private var binding: VB? = null
    private val disposables = CompositeDisposable()
    private val pendingDialogs: Stack<BaseDialog> = Stack<BaseDialog>()

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB


    abstract fun initViews()


    abstract fun getScreenName(): String?

    abstract fun getFragmentTag(): String?

    abstract fun getViewContract(): V

    @Suppress("UNCHECKED_CAST")
    fun getBinding(): VB {
        return binding as VB
    }

    open fun getBindingX(): ScreenBinding {
        // Only valid when VB is a ScreenBinding; otherwise the cast throws.
        return getBinding() as ScreenBinding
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
        dialog.setCancelable(cancelable)
        showDialogSafely(dialog)
    }

    fun showDialogSafely(dialog: BaseDialog) {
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
        binding = getBindingInflater().invoke(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration made in onCreate.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(backStackListener)
    }

    override fun onDestroyView() {
        presenter.destroy()
        disposables.e()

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
            AnalyticsTracker.trackScreen(getScreenName())
        }

        // The title is set again on every resume, so it is restored when returning to this screen.
        attachToActivity()

        // Show the dialogs queued while they could not be shown
        val pendingDialogs = this.pendingDialogs.toList()
        this.pendingDialogs.clear()
        for (dialog: BaseDialog? in pendingDialogs) {
            showDialogSafely(dialog!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(getViewContract())
        initViews()
    }

    fun attachToActivity() {
        // Set the screen title (app bar text)
        val activity: BaseActivity? = getActivity() as BaseActivity?
        if (activity != null) {
            activity.setScreenTitle(getFragmentTag())
        }
    }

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
