package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import binding.BindingInflater

/**
 * Base of the bottom sheets that only bind a view, the sheet counterpart of
 * [BaseBindingDialogFragment]: the sheet names its binding inflater, its tag and its setup step,
 * and this class hands them to [BaseBottomSheet].
 *
 * @param VB view binding type of the sheet.
 */
abstract class BaseBindingBottomSheet<VB : ViewBinding> : BaseBottomSheet<VB>() {

    /** Binding inflater of the sheet. */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /** Tag under which the sheet is tracked as a screen. */
    open val dialogTag: String? get() = null

    /** View setup, run once the view is created. */
    open fun setupViews() {}

    final override fun createBindingInflater(): BindingInflater<VB> {
        val inflater = bindingInflater
        @Suppress("UNCHECKED_CAST")
        return inflater as? BindingInflater<VB> ?: object : BindingInflater<VB> {
            override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
                inflater(layoutInflater, parent, attach)
        }
    }

    /** Fills the injected fields of the sheet base from the app's graph, as [BaseBindingDialogFragment.onAttach] does. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val appComponent = (dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent() as app.di.FragmentComponent).appComponent
        uiDecorator = appComponent.uiRenderer.get()
        eventBus = appComponent.eventBus.get()
        resourceManager = appComponent.resourceManager.get()
        configDataManager = appComponent.configDataManager.get()
    }

    final override fun initViews() {
        setupViews()
    }

    override fun getScreenTitle(): String = dialogTag ?: super.getScreenTitle()
}
