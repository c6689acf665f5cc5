package app.dispatch3

import app.filters.MenuFilterGroupAdapter
import app.preorder.handlers.PreOrderCallback

/** The filter groups' listener, under the name the filter option callback reads it by. */
internal val MenuFilterGroupAdapter.listener: PreOrderCallback get() = selectionCallback
