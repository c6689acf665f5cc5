package app.ui2

import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * The splash screen as the boot screen's exit animation gets it: the AndroidX splash-screen
 * library's view provider ([SplashScreenViewProvider.view], its logo [SplashScreenViewProvider.iconView],
 * and [SplashScreenViewProvider.remove] to take the splash down).
 */
typealias DispatchWrapper = SplashScreenViewProvider

/** The provider itself, under the name the exit animation reads it by. */
val SplashScreenViewProvider.viewProvider: SplashScreenViewProvider
    get() = this
