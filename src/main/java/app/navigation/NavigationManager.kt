package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.BaseActivity
import app.ui.BaseFragment

/**
 * Handles:
 * - showing fragments in the main container
 * - adding them to the back stack
 */
class NavigationManager(val activity: BaseActivity<*>) {

    /**
     * Transactions replace the view with id containerId, which is taken once from the activity's
     * getLayoutId() at construction.
     */
    val fragmentManager: FragmentManager = activity.supportFragmentManager
    val containerId: Int = activity.getLayoutId()
    val host: BaseActivity<*>

    init {
        host = activity
        // The listener is registered once per manager, for the life of the activity's fragment
        // manager.
        fragmentManager.addOnBackStackChangedListener(BackStackListener(this))
    }

    fun showFragment(fragment: BaseFragment<*, *, *>, setBackstack: Boolean) {
        val transaction = fragmentManager.beginTransaction()
        // screenName serves as both the fragment tag and the back stack entry name.
        transaction.replace(containerId, fragment, fragment.screenName)
        if (setBackstack) {
            transaction.addToBackStack(fragment.screenName)
        }
        // Commits even after the activity has saved its state, so the transaction may not survive
        // a state restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Shows a screen that is not a [BaseFragment]; its class name serves as the tag and the back
     * stack entry name.
     */
    fun showFragment(fragment: Fragment, setBackstack: Boolean) {
        val name = fragment.javaClass.simpleName
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, name)
        if (setBackstack) {
            transaction.addToBackStack(name)
        }
        transaction.commitAllowingStateLoss()
    }

    /** Puts [fragment] in the container, as [showFragment] does; [addToBackStack] keeps the transaction on the back stack. */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = fragmentManager.beginTransaction()
        // A screen is tagged with its name, as showFragment does; another fragment with its class name.
        val tag = (fragment as? BaseFragment<*, *, *>)?.screenName ?: fragment.javaClass.simpleName
        transaction.replace(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }

    /** Same as [addFragment]. */
    fun navigateTo(fragment: Fragment, addToBackStack: Boolean) = addFragment(fragment, addToBackStack)

    /** Pushes [fragment] onto the container as the next screen, as [addFragment] does. */
    fun push(fragment: Fragment, addToBackStack: Boolean) = addFragment(fragment, addToBackStack)

    /** The fragment navigator of the activity, which is this manager; for call sites that reach it through the activity's navigator. */
    val fragmentNavigator: NavigationManager get() = this

    /**
     * Called once the activity is resumed: runs the fragment transactions committed while it was
     * not, so the container shows the current screen.
     */
    fun onActivityResumed() {
        fragmentManager.executePendingTransactions()
    }

    /** Opens the main screen with [bundle]'s extras, through the activity's [Navigator]. */
    fun openMain(bundle: Bundle?) = host.navigationCallback.openMain(bundle)

    /** Opens the welcome screen with [bundle]'s extras, through the activity's [Navigator]. */
    fun openWelcome(bundle: Bundle?, noBackStack: Boolean) = host.navigationCallback.openWelcome(bundle, noBackStack)
}
