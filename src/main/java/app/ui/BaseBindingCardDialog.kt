package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import binding.BindingInflater

/**
 * Base of the card dialogs that name their binding inflater [getInflater], their tag
 * [getFragmentTag] and their setup step [bindViews], as the picker and input dialogs do; this
 * class hands them to [BaseDialog].
 *
 * @param VB view binding type of the dialog.
 */
abstract class BaseBindingCardDialog<VB : ViewBinding> : BaseDialog<VB>() {

    /** Fills the injected theme tinter from the app's graph, as the Hilt dialog base does. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val appComponent = dagger.hilt.android.EntryPointAccessors
            .fromApplication(context.applicationContext, entrypoint.AppEntryPoint::class.java) as app.di.AppComponent
        uiDecorator = appComponent.uiRenderer.get()
    }

    /** Inflates the dialog's content. */
    abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    /** Tag under which the dialog is tracked as a screen; the class name when null. */
    open fun getFragmentTag(): String? = null

    /** Whether [bindViews] runs once the view exists; a dialog that binds its views later returns false. */
    open fun getShouldBind(): Boolean = true

    /** Sets up the bound views. */
    open fun bindViews() {}

    final override fun createBindingInflater(): BindingInflater<VB> {
        val inflater = getInflater()
        @Suppress("UNCHECKED_CAST")
        return inflater as? BindingInflater<VB> ?: object : BindingInflater<VB> {
            override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
                inflater(layoutInflater, parent, attach)
        }
    }

    final override fun initViews() {
        if (getShouldBind()) bindViews()
    }

    final override fun getDialogTag(): String = getFragmentTag() ?: javaClass.simpleName
}
