/*
 * Connects the activity's fragment manager to a BehaviorSubject. The subject starts as true and is
 * updated through FragmentVisibilityListener each time the back stack changes.
 */
package app.bill.ui

import android.os.Handler
import androidx.fragment.app.FragmentManager
import io.reactivex.subjects.BehaviorSubject
import app.ui.BaseActivity

class BillMainSetup(val activity: BaseActivity<*>) {

    val fragmentManager: FragmentManager

    val containerId: Int

    val visibilitySubject: BehaviorSubject<Boolean>

    /** Whether the bill itself is showing, with no screen pushed above it; the bill screen's name for [visibilitySubject]. */
    val visibilityStatus: BehaviorSubject<Boolean> get() = visibilitySubject

    init {
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        fragmentManager = supportFragmentManager
        containerId = activity.getLayoutId()
        visibilitySubject = BehaviorSubject.createDefault(true)
        // The handler runs on the activity's main looper, so the listener can post work to run
        // after a back stack change.
        val handler = Handler(activity.mainLooper)
        val listener = FragmentVisibilityListener(visibilitySubject, this, handler)
        fragmentManager.addOnBackStackChangedListener(listener)
    }
}
