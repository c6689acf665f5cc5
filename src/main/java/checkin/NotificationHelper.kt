/*
 * Keeps the app's notification channels in line with NotificationChannelType and posts
 * notifications into them. Construction does the channel work once: it creates each non-obsolete
 * channel that is missing or whose name or importance differs, then deletes the obsolete ones.
 * postNotification builds a notification for one channel by shortening the collapsed text, mapping
 * the channel's importance to a priority and adding any buttons, and posts it only when
 * POST_NOTIFICATIONS is granted.
 */
package checkin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import app.awards.redeem.SwitchCallable
import app.analytics.ResourceManager
import androidx.core.app.RemoteInput
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.app.NotificationManagerCompat

public class NotificationHelper(val context: Context, val strings: ResourceManager) {
    val notificationCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)

    init {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Read once before the loop, so channels created below are not in this list; each type's
        // id string is matched against it.
        val channelIds = manager.notificationChannels

        NotificationChannelType.entries.forEach { channelSetting ->
            if (!channelSetting.obsolete) {
                val id = strings.getString(channelSetting.idRes)
                val name = strings.getString(channelSetting.nameRes)
                val existingChannel: NotificationChannel? = channelIds.firstOrNull { channel -> channel.id == id }

                // Lazy so the channel object is built only when one of the two branches below
                // needs it.
                val notificationChannel = lazy { NotificationChannel(id, name, channelSetting.importance) }

                if (existingChannel == null) {
                    manager.createNotificationChannel(notificationChannel.value as NotificationChannel)
                } else if (existingChannel.name != name || existingChannel.importance != channelSetting.importance) {
                    manager.createNotificationChannel(notificationChannel.value as NotificationChannel)
                }
            }
        }

        // Runs after every live channel is set up; each obsolete type's channel id is deleted
        // without first checking the list.
        NotificationChannelType.entries.forEach { e ->
            if (e.obsolete) {
                val id2 = strings.getString(e.idRes)
                manager.deleteNotificationChannel(id2)
            }
        }
    }

    public fun postNotification(
        id: String,
        title: String?,
        message: String,
        entryExitId: PendingIntent?,
        autoCancel: Boolean,
        channel: NotificationChannelType,
        buttons: List<Pair<CharSequence, PendingIntent>>?
    ) {
        // the collapsed text ends at the first line break or after 45 characters
        val newlineIndex = message.indexOf("\n")
        // A newline at index 0 is ignored and only the 45 limit applies. Example: "Hello\nWorld"
        // gives 5, so the text is "Hello…"; a 30-character message with no newline keeps all 30
        // characters and gets no ellipsis.
        val textPosition = if (newlineIndex > 0) minOf(minOf(45, message.length), newlineIndex) else minOf(45, message.length)
        val text2 = message.substring(0, textPosition)
        val isCut = message.length != textPosition

        val notification = NotificationCompat.Builder(context, strings.getString(channel.idRes)).apply {
            setContentTitle(title)
            setContentText(text2 + if (isCut) "…" else "")
            setContentIntent(entryExitId)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            setSmallIcon(2131165440)

            setAutoCancel(autoCancel)
            setOngoing(!autoCancel)
            // Maps NotificationManager importance (1 min, 2 low, 4 high, 5 max) to the matching
            // NotificationCompat priority from -2 to 2; default importance 3 and any other value
            // give 0.
            setPriority(when (channel.importance) {
                1 -> -2
                2 -> -1
                4 -> 1
                5 -> 2
                else -> 0
            })
            buttons?.forEach {
                val extras = Bundle()
                val sequence = it.first
                val dataOnlyInputs = ArrayList<RemoteInput>()
                val remoteInputs = ArrayList<RemoteInput>()
                // Both input lists are always empty here, so the built action gets null for both arrays.
                val dataOnlyArray = if (dataOnlyInputs.isEmpty()) null else dataOnlyInputs.toTypedArray()
                val remoteInputArray = if (remoteInputs.isEmpty()) null else remoteInputs.toTypedArray()
                // Each button becomes an action with no icon, its label and its PendingIntent,
                // added in list order; a null list adds none.
                val action = NotificationCompat.Action.Builder(null as IconCompat?, sequence, it.second).addExtras(extras).build()
                addAction(action)
            }
            // Notifications that don't auto-cancel are also ongoing, as set above, and are posted
            // silently.
            if (!autoCancel) {
                setSilent(true)
            }
        }

        // 0 is PackageManager.PERMISSION_GRANTED; without the permission nothing is posted and no
        // error is raised.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            // The string id is the notify tag and its hash is the numeric id, so posting the same
            // id again replaces the earlier notification.
            val tag2 = id.hashCode()
            val notification3 = notification.build()
            // NotificationManagerCompat sends side-channel notifications through its side channel
            // and posts the others itself.
            notificationCompat.notify(id, tag2, notification3)
        }
    }

    /** Posts a notification; the push service's name for [postNotification]. */
    fun showNotification(
        id: String,
        title: String?,
        message: String,
        contentIntent: PendingIntent?,
        autoCancel: Boolean,
        channel: NotificationChannelType,
        buttons: List<Pair<CharSequence, PendingIntent>>?
    ) = postNotification(id, title, message, contentIntent, autoCancel, channel, buttons)
}
