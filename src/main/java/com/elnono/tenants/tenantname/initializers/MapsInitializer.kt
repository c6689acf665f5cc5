/*
 * Initializes the Google Maps SDK with the latest renderer at startup. It has no dependencies and
 * passes no renderer callback.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.maps.MapsInitializer

class MapsInitializer: Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()

    override fun create(context: Context)  {
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST, null)
    }
}
