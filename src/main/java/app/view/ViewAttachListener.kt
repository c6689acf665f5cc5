/*
 * Handles view attach and detach events, with kind selecting the work. Kind 0 registers a holder's
 * lifecycle observer with the view tree's owner. Kind 1 clears or watches a binding's recycler
 * view. Kind 2 installs a lifecycle-bound disposal strategy on a compose view. Kind 3 disposes the
 * compose view's composition on detach. Kinds 0 to 2 act only on attach and unregister themselves,
 * so each runs once.
 */
package app.view

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.preorder.handlers.PreOrderAttachListener
import binding.AppBarContentBinding
import binding.recyclerView
import dagger.hilt.internal.Preconditions
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.AbstractComposeView
import kotlin.jvm.internal.Ref

internal class ViewAttachListener(
    private val view: View,
    private val target: Any,
    private val kind: Int
) : View.OnAttachStateChangeListener {
    private fun onDetach(view: View) {
        
    }

    private fun onAttach(view: View) {
        
    }

    private fun onCancel(view: View) {
        
    }

    private fun onRelease(view: View) {
        
    }

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
        0 /* 0 */ -> {
            view.removeOnAttachStateChangeListener(this)
            val holder = target as ViewAttachHolder
            val viewRef = holder.viewRef.get()
            val lifecycleOwner = viewRef?.findViewTreeLifecycleOwner()
            lifecycleOwner?.lifecycle?.addObserver(holder.lifecycleObserver)
        }
        1 /* 1 */ -> {
            view.removeOnAttachStateChangeListener(this)
            val recyclerView = (target as AppBarContentBinding).recyclerView
            // Release the adapter once the list is off screen
            if (!recyclerView.isAttachedToWindow) {
                recyclerView.adapter = null
            } else {
                // While the recycler view is still attached, a PreOrderAttachListener of kind 0 is
                // added to the recycler view itself.
                recyclerView.addOnAttachStateChangeListener(PreOrderAttachListener(0, recyclerView))
            }
        }
        2 /* 2 */ -> {
            val switchBase = view as AbstractComposeView
            val lifecycleOwner = switchBase.findViewTreeLifecycleOwner()
                ?: throw IllegalStateException("View tree for $switchBase has no ViewTreeLifecycleOwner")
            @Suppress("UNCHECKED_CAST")
            (target as Ref.ObjectRef<Any?>).element =
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycleOwner.lifecycle).installFor(switchBase)
            switchBase.removeOnAttachStateChangeListener(this)
        }
        else /* 3 */ -> {
        }
    }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
        0 /* 0 */ -> {
            
        }
        1 /* 1 */ -> {
            
        }
        2 /* 2 */ -> {
            
        }
        else /* 3 */ -> {
            // This runs on the first detach and removes itself before disposing, so it does not
            // fire again.
            view.removeOnAttachStateChangeListener(this)
            (target as AbstractComposeView).disposeComposition()
        }
    }
    }
}
