package app.checkout.bill

import android.content.Intent
import android.net.Uri
import app.analytics.TenantConfig
import app.ui.BaseActivity
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.locations.Location
import java.util.Locale

class MapIntentLauncher(
    val host: BaseActivity<*>,
    val configDataManager: TenantConfig
) {

    fun openLocationInMaps(location: Location) {
        // Locale.ROOT keeps the decimal separator a dot whatever the device locale. Coordinates
        // print with 8 decimals.
        val uri = Uri.parse(
            String.format(
                Locale.ROOT,
                "geo:0,0?q=%.8f,%.8f (%s)",
                location.latitude,
                location.longitude,
                location.title
            )
        )

        // If the activity cannot be started, such as when no map app is present, an error is shown
        // instead of a crash.
        try {
            host.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            host.showError(host.getString(R.string.msg_error_map_app_not_found))
        }
    }

    /** Opens directions to [location] in a map app or the browser; an error is shown when none can. */
    fun openDirections(location: Location) {
        val uri = Uri.parse(
            String.format(
                Locale.ROOT,
                "https://www.google.com/maps/dir/?api=1&destination=%.8f,%.8f",
                location.latitude,
                location.longitude
            )
        )
        try {
            host.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            host.showError(host.getString(R.string.msg_error_map_app_not_found))
        }
    }

    /** Shows [location] in the maps app: the location details screen's "open in maps" action. */
    fun openLocation(location: Location) = openLocationInMaps(location)
}
