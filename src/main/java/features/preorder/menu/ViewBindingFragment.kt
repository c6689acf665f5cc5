package features.preorder.menu

import app.ui.BaseFragment

/** The menu screens' name for the base of presenter-backed screens with a view binding. */
typealias ViewBindingFragment<V, T, VB> = BaseFragment<V, T, VB>
