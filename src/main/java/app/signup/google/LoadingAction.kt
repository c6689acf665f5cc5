package app.signup.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.theme.ThemeTinter
import app.ui.ScreenHost
import app.ui.screen.ScreenServices
import androidx.lifecycle.ViewModel
import app.di.ActivityComponent
import app.di.FragmentComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.Provider

/**
 * Base of the full-screen steps pushed over the onboarding screen: it inflates the binding from
 * [createBindingInflater], gets the presenter from the fragment's view model store and attaches
 * [getDialogInstance] to it while the view exists.
 */
abstract class LoadingAction<V : Any, P : BasePresenter, VB : ViewBinding> : Fragment() {

    abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getScreenTag(): String

    abstract fun getTitle(): String

    /** The screen as its presenter sees it. */
    abstract fun getDialogInstance(): ScreenHost

    /** Sets up the views once they exist. */
    open fun setupViews() {}

    private val services = ScreenServices(this)

    private var _binding: VB? = null

    /** The view binding; only valid between onCreateView and onDestroyView. */
    val binding: VB get() = checkNotNull(_binding) { "Binding of ${getScreenTag()} used outside its view" }

    @Suppress("UNCHECKED_CAST")
    val viewModel: P by lazy { ViewModelProvider(this)[ScreenServices.presenterClassOf(javaClass) as Class<P>] }

    /**
     * The presenter's provider in the step's fragment component (see app.di.ComponentProvider);
     * each step names its own.
     */
    protected open fun presenterProvider(component: FragmentComponent): Provider<*> =
        error("${getScreenTag()} names no presenter provider")

    /**
     * The step's presenter is built by the fragment component that its activity's component builds
     * for it, as the other screens' presenters are, and kept in the step's view model store.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val component = ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponent)
                    .fragmentComponentBuilder().fragment(this@LoadingAction).build() as FragmentComponent
                return modelClass.cast(presenterProvider(component).get())!!
            }
        }

    /** [viewModel] under the name the dialog callbacks read it by. */
    fun viewModel(): P = viewModel

    val themeTinter: ThemeTinter get() = services.themeTinter

    fun themeTinter(): ThemeTinter = themeTinter

    val resourceManager: ResourceManager get() = services.resourceManager

    val configDataManager: TenantConfig get() = services.tenantConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = createBindingInflater()(inflater, container, false)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(getDialogInstance())
        setupViews()
    }

    override fun onDestroyView() {
        viewModel.detachView()
        _binding = null
        super.onDestroyView()
    }

    /** The context of the activity the step is shown in. */
    fun requireHostContext(): android.content.Context = requireActivity()

    /**
     * Shows [dialog] over the step; once the fragment manager has saved its state (or the step is
     * no longer added) the dialog is not shown, instead of throwing.
     */
    fun showDialogSafely(dialog: androidx.fragment.app.DialogFragment) {
        if (!isAdded || childFragmentManager.isStateSaved) return
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }
}
