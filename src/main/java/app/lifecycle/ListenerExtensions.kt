package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** Helpers that the injected fragment bases use to hook into their host's component. */
object ListenerExtensions {

    /**
     * The view-model factory of an injected [fragment]: view models the component knows are built
     * by it, the rest by [delegate] (the fragment's own default factory).
     */
    @JvmStatic
    fun viewModelFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
