/*
 * Parcelable notification content; only id, body and type are non-null, the rest may be absent.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteNotificationPayload(val id: String, val title: String?, val body: String, val type: NotificationType, val imageUrl: String?, val actionButtonText: String?, val deepLink: DeepLinkData?) : Parcelable
