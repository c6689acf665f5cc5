package helpers

import checkin.LocationProvider

/** Resolves location settings that are switched off: the app's location provider. */
typealias LocationSettingsHelper = LocationProvider
