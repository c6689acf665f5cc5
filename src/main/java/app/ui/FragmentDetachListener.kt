/*
 * Re-reports the visible screen to analytics when a fragment detaches. With kind 0 the owner is an
 * activity: after a dialog fragment leaves, the top fragment's screen name is reported, or the
 * activity's title if none remain. With any other kind the owner is a fragment: once the manager
 * is empty, its screen name is reported and it reattaches.
 */
package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker

class FragmentDetachListener(private val kind: Int, private val owner: Any) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        when(kind) {
            0 -> {
                if (fragment is DialogFragment) {
                    val fragments = fm.fragments
                    if (fragments.isNotEmpty()) {
                        (fragments[fragments.size - 1] as? BaseFragment<*, *, *>)?.let {
                            it.screenName?.let { name -> AnalyticsTracker.trackScreen(name) }
                        }
                        return
                    }
                    AnalyticsTracker.trackScreen((owner as BaseActivity<*>).getScreenTitle())
                }
            }
            else -> {
                if (fm.fragments.isEmpty()) {
                    val baseFragment = owner as BaseFragment<*, *, *>
                    if (baseFragment.activity != null) {
                        baseFragment.screenName?.let { AnalyticsTracker.trackScreen(it) }
                    }
                    baseFragment.attachToActivity()
                }
            }
        }
    }
}
