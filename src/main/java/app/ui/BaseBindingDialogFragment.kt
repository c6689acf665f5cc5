package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.di.ActivityComponent
import app.di.FragmentComponent
import app.theme.ThemeTinter
import binding.BindingInflater
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

/**
 * Base of the card dialogs that only bind a view: the content comes from a binding inflater and
 * is set up once the view exists. Dialogs name their inflater, tag and setup step in several ways;
 * each overrides one name per role, and this class hands them to [BaseDialog].
 *
 * @param VB view binding type of the dialog.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : BaseDialog<VB>() {

    @Inject
    lateinit var dialogTenantConfig: TenantConfig

    @Inject
    lateinit var stringResources: ResourceManager

    /**
     * The dialog's graph: the fragment component that its activity's component builds for it, as
     * Hilt's fragment bases have it.
     */
    protected fun fragmentComponent(): FragmentComponent =
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponent)
            .fragmentComponentBuilder().fragment(this).build() as FragmentComponent

    /** Fills the injected fields of the dialog bases from the app's graph. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = fragmentComponent().appComponent
        uiDecorator = appComponent.uiRenderer.get()
        dialogTenantConfig = appComponent.configDataManager.get()
        stringResources = appComponent.resourceManager.get()
    }

    // Binding inflater.
    open val bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> VB)? get() = null

    open fun getViewBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open val inflater: ((LayoutInflater, ViewGroup?, Boolean) -> VB)? get() = null

    // Tag used for analytics.
    open fun dialogTag(): String? = null

    open fun logTag(): String? = null

    open val logTag: String? get() = null

    /** Whether the dialog takes its content's height instead of a fixed one, as full-screen dialogs do. */
    open val shouldShowAsFullScreen: Boolean get() = false

    override fun isFullScreenDialog(): Boolean = shouldShowAsFullScreen || super.isFullScreenDialog()

    // View setup, run once the view is created; arguments are read first.
    open fun readArguments() {}

    open fun setUpViews() {}

    open fun setupViews() {}

    open fun updateViews() {}

    fun themeTinter(): ThemeTinter = uiDecorator

    fun tenantConfig(): TenantConfig = dialogTenantConfig

    fun strings(): ResourceManager = stringResources

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    final override fun createBindingInflater(): BindingInflater<VB> {
        val inflater = bindingInflater ?: getViewBindingInflater() ?: this.inflater
            ?: throw IllegalStateException("${javaClass.simpleName} provides no binding inflater")
        @Suppress("UNCHECKED_CAST")
        return inflater as? BindingInflater<VB> ?: object : BindingInflater<VB> {
            override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
                inflater(layoutInflater, parent, attach)
        }
    }

    final override fun initViews() {
        readArguments()
        setUpViews()
        setupViews()
        updateViews()
    }

    final override fun getDialogTag(): String = dialogTag() ?: logTag() ?: logTag ?: javaClass.simpleName
}
