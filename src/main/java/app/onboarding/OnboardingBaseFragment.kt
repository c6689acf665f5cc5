package app.onboarding

import android.content.Context
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.di.FragmentComponent
import app.ui.screen.ScreenFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The onboarding screen's Hilt base: on its first attach it fills the screen's injected fields from
 * the fragment component that its activity's component builds, as the other screens' bases do.
 */
abstract class OnboardingBaseFragment<V, P : BasePresenter, VB : ViewBinding> :
    ScreenFragment<V, P, VB>(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        val fragmentComponent = generatedComponent() as FragmentComponent
        val appComponent = fragmentComponent.appComponent
        navigationCallback = fragmentComponent.activityComponent.navigatorProvider.get()
        uiDecorator = appComponent.uiRenderer.get()
        eventBus = appComponent.eventBus.get()
        storageHelper = appComponent.storageHelper.get()
        resourceManager = appComponent.resourceManager.get()
        configDataManager = appComponent.configDataManager.get()
        // The onboarding presenter (GoogleLoginViewModel) is the component's provider 59.
        @Suppress("UNCHECKED_CAST")
        presenter = fragmentComponent.provider59.get() as P
    }
}
