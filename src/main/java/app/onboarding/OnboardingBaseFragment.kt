package app.onboarding

import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.di.FragmentComponent
import app.ui.screen.InjectedScreenFragment

/**
 * The onboarding screen's Hilt base: its presenter (GoogleLoginViewModel) is the fragment
 * component's provider 59.
 */
abstract class OnboardingBaseFragment<V, P : BasePresenter, VB : ViewBinding> : InjectedScreenFragment<V, P, VB>() {
    @Suppress("UNCHECKED_CAST")
    override fun presenterOf(component: FragmentComponent): P = component.provider59.get() as P
}
