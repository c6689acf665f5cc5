package app.ui.image

import app.layout.ItemViews

/** Decorates the views of a home item once the layout engine has laid it out. */
interface ImageRenderer {
    fun bindLayoutResult(layoutEngineResult: ItemViews)
}
