package app.di

/** The fragment graph builds its bindings with ComponentProvider; [T] names the binding's type. */
@Suppress("unused")
typealias FragmentComponentProvider<T> = ComponentProvider
