package app.locations

/** A tag filter of the locations list (a tag of a tag group), as the location picker is given it. */
typealias LocationFilter = app.locations.filter.SelectedLocationFilter
