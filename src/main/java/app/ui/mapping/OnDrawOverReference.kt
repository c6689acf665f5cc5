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
        // state goes unused here because this onDrawOver overload takes only the canvas and the
        // view.
        item.onDrawOver(canvas, recyclerView)
    }

    companion object {
        val onDrawOverRef = OnDrawOverReference()
    }
}
