package app.ui.model

import android.graphics.Rect
import app.ui.node.NodeSource
import app.ui.spec.DrawableSpec

/**
 * One drawn element of a captured view: what was drawn ([spec]) and where ([bounds], in the view's
 * coordinates). [bounds] is mutable so that adjacent runs of text can be merged into one item.
 *
 * @property type 1 for a drawable, 2 for a run of text.
 * @property state drawing state the item was recorded in; items merge only within one state.
 * @property clip clip applied when the item was drawn, or null for none.
 * @property source the node the item was taken from, if known.
 * @property opaque true when the item fully covers its bounds.
 */
class DrawItem(
    @JvmField val type: Int,
    @JvmField val spec: DrawableSpec,
    @JvmField val state: Int,
    @JvmField val bounds: Rect,
    @JvmField val clip: Rect?,
    @JvmField val source: NodeSource?,
    @JvmField val opaque: Boolean,
)
