package app.ui.screen

import androidx.viewbinding.ViewBinding
import app.base.BasePresenter

/** A presenter screen whose title is given as [titleLazy], resolved when first read. */
abstract class TitledScreenFragment<V, P : BasePresenter, VB : ViewBinding> : ScreenFragment<V, P, VB>() {

    abstract val titleLazy: String

    final override val title: String get() = titleLazy
}
