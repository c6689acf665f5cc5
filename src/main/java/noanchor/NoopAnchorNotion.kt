package noanchor

import app.layout.ItemViews
import app.ui.image.ImageRenderer

/** The anchor decoration of the layout engine type that has none: items are left as laid out. */
object NoopAnchorNotion : ImageRenderer {
    override fun bindLayoutResult(layoutEngineResult: ItemViews) = Unit
}
