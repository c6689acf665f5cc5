package app.ui.mapping

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function4

class OnDrawOverReference :
    Function4<RecyclerView.ItemDecoration, Canvas, RecyclerView, RecyclerView.State, Unit> {
    override fun invoke(
        item: RecyclerView.ItemDecoration,
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        // state is passed on because this onDrawOver overload takes the canvas, the view and the
        // state.
        item.onDrawOver(canvas, recyclerView, state)
    }

    companion object {
        val onDrawOverRef = OnDrawOverReference()
    }
}
