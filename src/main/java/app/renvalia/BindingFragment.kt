package app.renvalia

import app.ui.BaseFragment

/** The menu search screen's name for the base of presenter-backed screens with a view binding. */
typealias BindingFragment<V, T, VB> = BaseFragment<V, T, VB>
