/*
 * Holds a single Location as a read-only property.
 */
package app.request

import android.location.Location

class LocationHolder(val location: Location)
