package app.ui3

import actions.BoundAction
import android.view.View

/**
 * Runs [action] on a click of a phone field's country parts: [kind] 0 and 2 are the flag icon
 * (set on attach and again with each new flag), 1 the dial code prefix.
 */
class ClickHandler(private val action: BoundAction, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)
    }
}
