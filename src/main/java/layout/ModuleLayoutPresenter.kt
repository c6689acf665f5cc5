package layout

/** The anchor screen's layout engine under the name the fragment component builds it with. */
typealias ModuleLayoutPresenter = modulecache.ModuleCache
