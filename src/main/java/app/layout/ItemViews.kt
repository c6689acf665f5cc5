package app.layout

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** The views of a laid-out home item that renderers decorate. */
interface ItemViews {
    val avatar: ImageView
    val contentContainer: ViewGroup
    val root: View
}
