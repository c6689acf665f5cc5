package app.navigation

import androidx.fragment.app.FragmentManager

/**
 * Follows the back stack of [manager]'s container: the app bar shows the up arrow while there is a
 * screen to go back to, and hides it on the first screen.
 */
class BackStackListener(private val manager: NavigationManager) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        val canGoBack = manager.fragmentManager.backStackEntryCount > 0
        manager.host.supportActionBar?.setDisplayHomeAsUpEnabled(canGoBack)
    }
}
