package app.viewbill

import app.ui.BaseFragment

/** The bill screens' name for the base of presenter-backed screens with a view binding. */
typealias PresenterFragment<V, T, VB> = BaseFragment<V, T, VB>
