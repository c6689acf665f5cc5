package app.features

/** A feature that a location offers (table ordering, check-in, …), as the home module types name them. */
typealias LocationFeature = types.ButtonType
