/*
 * A singleton predicate, true only for TextView instances, used to filter a toolbar's children.
 */
package app.theme

import android.widget.TextView

object TextViewFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        // Null yields false, as does any non-TextView.
        return p1 is TextView
    }
}
