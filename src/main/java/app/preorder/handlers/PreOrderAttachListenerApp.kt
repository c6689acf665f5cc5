package app.preorder.handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Type picks the behaviour and how target is cast; the app's type 0 does its work on detach only.
 * (R8 merged library listeners into this class too; those are in PreOrderAttachListener.kt.)
 */
class PreOrderAttachListener(val type: Int, val target: Any) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (type) {
            // Unregisters from target and clears a RecyclerView's adapter.
            0 -> {
                (target as View).removeOnAttachStateChangeListener(this)
                (v as? RecyclerView)?.adapter = null
            }
        }
    }
}
