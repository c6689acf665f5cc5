package app.ui

import android.view.View

/**
 * A click that is recorded before it acts: [track] logs it, then [action] runs. [kind] names the
 * call site.
 */
class TrackedAction(
    private val action: () -> Any?,
    private val track: () -> Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        track()
        action()
    }
}
