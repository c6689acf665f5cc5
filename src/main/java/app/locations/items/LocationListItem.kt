package app.locations.items

/** A location row of the locations list (the list's other rows are headers and dividers). */
typealias LocationListItem = app.locations.LocationItem
