package views

import android.view.View
import android.view.ViewGroup

/** Walks view hierarchies. */
object ViewTraversal {
    /** Calls [action] on every view below [group], parents before their children. */
    @JvmStatic
    fun visit(group: ViewGroup, action: (View) -> Unit) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            action(child)
            if (child is ViewGroup) visit(child, action)
        }
    }

    /** [visit] for an action whose result is not used, such as a view action of a lambda group. */
    @JvmStatic
    @JvmName("visitAll")
    fun visit(group: ViewGroup, action: (View) -> Any?) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            action(child)
            if (child is ViewGroup) visit(child, action)
        }
    }
}
