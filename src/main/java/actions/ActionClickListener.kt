package actions

import android.view.View

/**
 * A click that runs a screen's action [handler] with the clicked view. [kind] tells which screen
 * set it up (6: the basket selection card's button).
 */
class ActionClickListener(
    @JvmField val kind: Int,
    private val handler: Function1<*, *>
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        (handler as (View) -> Any?)(view)
    }
}
