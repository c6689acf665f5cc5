package app.preferences2

import app.ui.BaseFragment

/** The preferences screen's name for the base of presenter-backed screens with a view binding. */
typealias BaseBindingFragment<V, T, VB> = BaseFragment<V, T, VB>
