/*
 * Maps RecyclerView and adds what its item decorations draw. collectDrawables replays each
 * decoration's onDraw and collectOverlayDrawables its onDrawOver onto one CanvasRecorder shared by
 * both methods. The recorded items are copied into the output after the parent mapper's items.
 * Decorations are replayed in list order with the view's own state object, and the recorder is
 * emptied after each one.
 */
package app.ui.mapping

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.mapping.ViewGroupMapper
import app.ui.model.DrawItem
import app.util.DialogFactory

open class RecyclerViewMapper : ViewGroupMapper() {
    private val recorder = CanvasRecorder()
    private val recyclerViewClass: Class<*>? =
        try {
            // Class.forName (which initializes the class) confirms the class is available at runtime.
            RecyclerView::class.java.also { expected ->
                @Suppress("UNUSED_VARIABLE")
                val checkField = Class.forName(expected.name)
            }
        } catch (e: Exception) {
            // Null when Class.forName throws an Exception; getViewClass, which subclasses may
            // override, then returns null.
            null
        }

    final override fun getPriority(view: View): Int = 1

    override fun getViewClass(): Class<*>? = recyclerViewClass

    final override fun collectOverlayDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectOverlayDrawables(view, drawables)
        val recyclerView = view as? RecyclerView ?: return
        try {
            val drawFn = OnDrawOverReference.onDrawOverRef
            // Both fields are read through DialogFactory.readField; if either read yields null, no
            // decoration items are added.
            val itemDecorations = DialogFactory.readField(recyclerView, "mItemDecorations") as ArrayList<*>? ?: return
            val state = DialogFactory.readField(recyclerView, "mState") as RecyclerView.State? ?: return
            val iterator = itemDecorations.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next() as RecyclerView.ItemDecoration
                drawFn(item, recorder, recyclerView, state)
                drawables.addAll(recorder.items)
                recorder.items.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing here keeps a partial recording from a failed decoration out of the next
            // call.
            recorder.items.clear()
        }
    }

    final override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        val recyclerView = view as? RecyclerView ?: return
        try {
            // Same steps as the overlay path, except that onDraw is replayed instead of
            // onDrawOver.
            val drawFn = OnDrawReference.onDrawRef
            val itemDecorations = DialogFactory.readField(recyclerView, "mItemDecorations") as ArrayList<*>? ?: return
            val state = DialogFactory.readField(recyclerView, "mState") as RecyclerView.State? ?: return
            val iterator = itemDecorations.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next() as RecyclerView.ItemDecoration
                drawFn(item, recorder, recyclerView, state)
                drawables.addAll(recorder.items)
                recorder.items.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder.items.clear()
        }
    }
}
