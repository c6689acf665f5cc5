package app.di

import app.analytics.ResourceManager
import app.ui.BaseFragment

/**
 * What a fragment's own views are built from: the app's resources and the fragment ([BaseFragment])
 * that hosts them. The fragment component makes one per fragment it injects.
 */
class FragmentViewFactory(
    val resourceManager: ResourceManager,
    val fragment: BaseFragment<*, *, *>,
)
