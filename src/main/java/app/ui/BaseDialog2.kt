package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import app.navigation.Navigator
import app.theme.ThemeTinter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.otto.Bus
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the dialogs that are driven by a presenter: shown as a bottom sheet or as a plain
 * dialog ([isBottomSheet]), with the view binding inflated by [getBindingInflater]. The fields are
 * filled by the generated injecting subclasses.
 *
 * @param V view contract handed to the presenter.
 * @param T presenter type.
 * @param VB view binding type.
 */
abstract class BaseDialog2<V, T : Any, VB : ViewBinding> : AppCompatDialogFragment() {

    lateinit var navigationCallback: Navigator

    lateinit var uiDecorator: ThemeTinter

    lateinit var eventBus: Bus

    lateinit var resourceManager: ResourceManager

    lateinit var presenter: T

    private var bindingOrNull: VB? = null

    /** Subscriptions tied to the dialog's view; cleared in onDestroyView. */
    val disposables = CompositeDisposable()

    /** The injected theme tinter, under the name the dialogs use. */
    val themeTinter: ThemeTinter get() = uiDecorator

    /** The presenter, for dialogs whose presenter is a view model. */
    val viewModel: T get() = presenter

    /**
     * For a plain dialog (not a bottom sheet): true makes the window as tall as its content,
     * false makes it fill the screen's height.
     */
    open fun wrapsContent(): Boolean = true

    /** The window height that [wrapsContent] gives a plain dialog. */
    open val defaultHeight: Int
        get() = if (wrapsContent()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT

    /** Valid from onCreateView until the fragment is destroyed (a new view replaces it). */
    val binding: VB get() = bindingOrNull ?: throw IllegalStateException("Binding accessed outside the view lifecycle")

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getScreenName(): String?

    abstract fun getViewInterface(): ScreenHost?

    abstract fun isBottomSheet(): Boolean

    abstract fun initViews()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        if (isBottomSheet()) BottomSheetDialog(requireContext(), theme) else super.onCreateDialog(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getBindingInflater().invoke(inflater, container, false).also { bindingOrNull = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The presenter's view actions (dispatch, runOnView) run on this dialog's view contract
        // from now on, those kept while it had none first.
        (presenter as? app.base.BasePresenter)?.attachView(getViewInterface())
    }

    override fun onStart() {
        super.onStart()
        (presenter as? app.base.BasePresenter)?.onStart()
    }

    override fun onResume() {
        // Events arrive only while the dialog is resumed.
        eventBus.register(this)
        super.onResume()
        val screenName = getScreenName()
        if (activity != null && screenName != null) {
            AnalyticsTracker.trackScreen(screenName)
        }
        if (!isBottomSheet()) {
            val height = if (wrapsContent()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.run {
                // The screen's full width with no frame: the theme's window background would inset
                // the content by its side margins.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        }
    }

    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    override fun onDestroyView() {
        (presenter as? app.base.BasePresenter)?.detachView()
        disposables.clear()
        super.onDestroyView()
    }

    /** The binding outlives onDestroyView, where subclasses still clear their views after super. */
    override fun onDestroy() {
        bindingOrNull = null
        super.onDestroy()
    }
}
