package app.account

import app.ui.screen.ScreenFragment

/** The account screens' base: the app's presenter screen base. */
typealias BaseBindingFragment<V, P, VB> = ScreenFragment<V, P, VB>
