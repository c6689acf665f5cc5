/*
 * A single attach-state listener class serves several jobs, chosen by the integer type, and each
 * job expects its own target class; a target of the wrong class for its type throws
 * ClassCastException at the cast. Only type 1 acts on attach, registering an accessibility
 * tracker's listeners, which detach removes again. On detach, type 2 disposes an attached view
 * unless an ancestor is tagged, type 3 cancels a coroutine job, and type 4 and every other value
 * remove a global layout listener. Types 3, 4 and the rest also unregister this listener.
 */
package app.preorder.handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import platform.AccessibilityStateTracker
import platform.AttachedView
import popup.LayoutListenerOwner
import androidx.appcompat.view.menu.CascadingMenuPopup

class PreOrderAttachListener(val type: Int, val target: Any) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (type) {
            1 -> {
                val tracker = target as AccessibilityStateTracker
                val manager = tracker.accessibilityManager
                manager.addAccessibilityStateChangeListener(tracker.accessibilityStateListener)
                manager.addTouchExplorationStateChangeListener(tracker.touchExplorationListener)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (type) {
            1 -> {
                val tracker = target as AccessibilityStateTracker
                // Drops any pending check before unregistering, so no check runs while the view is
                // detached.
                tracker.handler.removeCallbacks(tracker.checkRunnable)
                val manager = tracker.accessibilityManager
                manager.removeAccessibilityStateChangeListener(tracker.accessibilityStateListener)
                manager.removeTouchExplorationStateChangeListener(tracker.touchExplorationListener)
            }
            2 -> {
                val attachedView = target as AttachedView
                // Only release the view when no ancestor view carries the tag set to true.
                var tagged = false
                // Walks parent, grandparent and so on until a parent is null. Parents that are not
                // Views are skipped rather than ending the walk.
                for (parent in generateSequence(attachedView.parent) { it.parent }) {
                    if (parent !is View) {
                        continue
                    }
                    // A missing tag or a non-Boolean value counts as false.
                    if (parent.getTag(2131296923) as? Boolean ?: false) {
                        tagged = true
                        break
                    }
                }
                if (!tagged) {
                    attachedView.dispose()
                }
            }
            3 -> {
                // Unregisters first, so this listener runs once even if the view is attached
                // again.
                v.removeOnAttachStateChangeListener(this)
                (target as Job).cancel(null)
            }
            4 -> {
                val owner = target as LayoutListenerOwner
                val observer = owner.treeObserver
                if (observer != null) {
                    // Removing a listener from a dead ViewTreeObserver throws
                    // IllegalStateException, so a dead observer is first swapped for the view's
                    // current one.
                    if (!observer.isAlive) {
                        owner.treeObserver = v.viewTreeObserver
                    }
                    owner.treeObserver.removeGlobalOnLayoutListener(owner.layoutListener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
            else -> {
                // Same cleanup as type 4, for a CascadingMenuPopup.
                val owner = target as CascadingMenuPopup
                val observer = owner.treeObserver
                if (observer != null) {
                    if (!observer.isAlive) {
                        owner.treeObserver = v.viewTreeObserver
                    }
                    owner.treeObserver.removeGlobalOnLayoutListener(owner.layoutListener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
        }
    }
}
