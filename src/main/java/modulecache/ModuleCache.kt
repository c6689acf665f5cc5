package modulecache

import app.modules.ViewFactory
import app.providers.ValueProvider
import app.ui.image.ImageRenderer

/**
 * The anchor screen's layout engine, picked by the tenant's layout type: [viewFactory] builds the
 * views of the modules that [layout] provides, and [renderer] decorates them once laid out.
 */
class ModuleCache(
    val layout: ValueProvider,
    val viewFactory: ViewFactory,
    layoutStrategy: Any?,
) {
    /** The layout type's anchor decoration, given by the fragment component's layout strategy. */
    val renderer: ImageRenderer = layoutStrategy as ImageRenderer
}
