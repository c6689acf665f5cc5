/*
 * Publishes true to the subject when the back stack is empty and false otherwise. When a
 * ViewBillFragment is popped, it also posts a DispatchRunnable.
 */
package app.bill.ui

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.subjects.BehaviorSubject
import app.dispatch2.DispatchRunnable
import app.viewbill.ViewBillFragment

class FragmentVisibilityListener(
    val viewModelSubject: BehaviorSubject<Boolean>,
    val host: BillMainSetup,
    val handler: Handler
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
        if (pop && fragment is ViewBillFragment) {
            // The runnable is posted, not run inline, so it runs after the pop has been committed.
            val runnable = DispatchRunnable(12, viewModelSubject, host)
            handler.post(runnable)
        }
    }

    override fun onBackStackChanged() {
        val backStackEmpty = host.fragmentManager.backStackEntryCount == 0
        viewModelSubject.onNext(backStackEmpty)
    }
}
