package productdetails

/** Told about a choice made in a product's modifier list, e.g. a modifier row expanded or collapsed. */
typealias SelectionListener = (Any?) -> Unit
