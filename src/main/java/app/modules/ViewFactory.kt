package app.modules

import android.view.LayoutInflater
import android.view.ViewGroup
import app.home2.ModuleItemViewFactory
import app.layout.ItemViews
import app.providers.ValueProvider

/** Builds the views of a home module for one layout engine. */
interface ViewFactory {

    /** Inflates the module's views into [group], with items made by [itemViewFactory]. */
    fun createViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup,
        valueProvider: ValueProvider,
        itemViewFactory: ModuleItemViewFactory,
    ): ItemViews
}
