/*
 * Wraps ItemDecoration.onDraw as a four-argument function so RecyclerViewMapper can replay it on a
 * recording canvas; onDrawRef is one shared, stateless instance.
 */
package app.ui.mapping

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function4

class OnDrawReference :
    Function4<RecyclerView.ItemDecoration, Canvas, RecyclerView, RecyclerView.State, Unit> {
    override fun invoke(
        item: RecyclerView.ItemDecoration,
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        item.onDraw(canvas, recyclerView, state)
    }

    companion object {
        val onDrawRef = OnDrawReference()
    }
}
