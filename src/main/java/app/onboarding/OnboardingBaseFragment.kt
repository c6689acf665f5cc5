package app.onboarding

import app.ui.screen.ScreenFragment

/** The onboarding screens' base: the app's presenter screen base. */
typealias OnboardingBaseFragment<V, P, VB> = ScreenFragment<V, P, VB>
