// Stand-in for Google Play's Instant Apps client (com.google.android.instantapps:instantapps, a
// runtime dependency of Stripe Android), which no registry here serves. Stripe asks it whether the
// app runs as an instant app (to pick how 3-D Secure pages open); an app installed here never does.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = false
}
