package app.locations2

/** The collectors that apply the locations screen's states to the fragment, chosen by kind. */
typealias LocationsFragmentCollector = LocationPrefetchCollector
