package checkin

import android.app.NotificationManager
import com.elnono.tenants.tenantname.R

/**
 * The app's notification channels. [idRes] and [nameRes] are the channel's id and visible name,
 * [importance] a NotificationManager importance; an [obsolete] channel is deleted at start.
 */
enum class NotificationChannelType(
    val idRes: Int,
    val nameRes: Int,
    val importance: Int,
    val obsolete: Boolean,
) {
    /** Pushes from the backend: order updates, offers and messages. */
    DEFAULT(
        R.string.notification_channel_default_id,
        R.string.notification_channel_default_name,
        NotificationManager.IMPORTANCE_DEFAULT,
        false,
    ),
}

/** The notification channels under the name the push service uses. */
typealias NotificationPriority = NotificationChannelType
