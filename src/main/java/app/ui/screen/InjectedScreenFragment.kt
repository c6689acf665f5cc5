package app.ui.screen

import android.content.Context
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.di.FragmentComponent
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Hilt base of the [ScreenFragment] screens that take their presenter from the fragment
 * component (the log-in steps): on its first attach it fills the screen's injected fields from the
 * fragment component that its activity's component builds, and takes the presenter that
 * [presenterOf] names.
 */
abstract class InjectedScreenFragment<V, P : BasePresenter, VB : ViewBinding> :
    ScreenFragment<V, P, VB>(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The screen's presenter, from its fragment component. */
    protected abstract fun presenterOf(component: FragmentComponent): P

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        val fragmentComponent = generatedComponent() as FragmentComponent
        injectBaseFields(fragmentComponent)
        presenter = presenterOf(fragmentComponent)
    }
}
