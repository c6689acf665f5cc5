/*
 * Turns Firebase data messages into system notifications that open BootActivity, and passes new
 * push tokens to UserPushUpdater. onMessageReceived reads the message fields into a
 * RemoteNotificationPayload for showNotification, which builds the PendingIntents for
 * NotificationHelper. onCreate must inject the lateinit dependencies before registering on the
 * Otto bus, where the service stays until onDestroy and also shows any NotificationEvent that
 * nothing else subscribed to.
 */
package com.elnono.tenants.tenantname.services.fcm

import dagger.hilt.internal.GeneratedComponentManager
import app.model.DeepLinkData
import app.model.NotificationType
import app.model.RemoteNotificationPayload
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import com.squareup.otto.Bus
import app.request.NotificationEvent
import checkin.UserPushUpdater
import checkin.NotificationHelper
import checkin.NotificationPriority
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import components.ServiceComponentImpl
import injectors.PepperFcmServiceInjector
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.json.JSONObject
import java.util.UUID
import com.squareup.otto.DeadEvent
import com.squareup.otto.Subscribe
import dagger.hilt.android.internal.managers.ServiceComponentManager

class PepperFcmService() : FirebaseMessagingService(), GeneratedComponentManager<Any> {
  @Volatile
  private var component: ServiceComponentManager? = null
  private lateinit var eventBus: Bus
  private lateinit var notificationsManager: NotificationHelper
  private lateinit var fcmTokenManager: UserPushUpdater
  private lateinit var configDataManager: TenantConfig

  private val lock = Any()
  private var injected = false

  fun inject() {
    if (!injected) {
      injected = true
      ((this.generatedComponent() as PepperFcmServiceInjector) as ServiceComponentImpl).singletonComponent.apply {
        this@PepperFcmService.eventBus = eventBusProvider.get()
        this@PepperFcmService.notificationsManager = notificationsManagerProvider.get()
        fcmTokenManager = fcmTokenManagerProvider.get()
        this@PepperFcmService.configDataManager = configDataManagerProvider.get()
      }
    }
    super.onCreate()
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // A data message lacking the "message" key is ignored, so no notification appears.
    val message = remoteMessage.data["message"] ?: return

    val type = remoteMessage.data["pepper-type"]

    // The type key is matched case-insensitively; a missing or unknown pepper-type falls back to
    // MESSAGE.
    val payloadType = NotificationType
      .entries
      .find { it.key.equals(type, true) } ?: NotificationType.MESSAGE

    val title = remoteMessage.data["title"]
    val imageUrl = remoteMessage.data["imageUrl"]
    val buttonText = remoteMessage.data["buttonText"]
    val deeplinkUrl = remoteMessage.data["deepLink"]
    // deepLink holds a JSON object; text that fails to parse yields null, so the push simply has
    // no deep link.
    val jsonObject = deeplinkUrl?.let { runCatching { JSONObject(it) }.getOrNull() }
    val moduleId = jsonObject?.optString("moduleId", null)
    val moduleItemId = jsonObject?.optString("moduleItemId", null)
    val voucherCode = jsonObject?.optString("voucher", null)

    // A deep link needs both module ids, while the voucher is optional; for example
    // {"moduleId":"a"} alone gives no deep link.
    var deeplinkData = if (moduleId != null && moduleItemId != null) {
      DeepLinkData(moduleId, moduleItemId, voucherCode)
    } else {
      null
    }

    // Pushes sharing a collapse key share an id and so the same request codes below; a random UUID
    // is used only when both keys are missing.
    val pushId = remoteMessage.collapseKey
      ?: remoteMessage.messageId
      ?: UUID.randomUUID().toString()

    val pushNotificationService = RemoteNotificationPayload(
      pushId,
      title,
      message,
      payloadType,
      imageUrl,
      buttonText,
      deeplinkData
    )

    // In the RESUMED state the showing is posted to the main looper; in any other state it runs at
    // once on the calling thread.
    when (ProcessLifecycleOwner.get().lifecycle.currentState) {
      Lifecycle.State.RESUMED -> Handler(Looper.getMainLooper()).post {
        showNotification(pushNotificationService)
      }
      else -> showNotification(pushNotificationService)
    }
  }

  /**
   * Otto wraps an event that has no subscriber in DeadEvent; this turns an unhandled in-app
   * NotificationEvent into a system notification.
   */
  @Subscribe
  fun onDeadEvent(event: DeadEvent) {
    val deadEvent = event.event
    if (deadEvent is NotificationEvent) {
      showNotification(deadEvent.payload)
    }
  }

  fun showNotification(pushNotificationService: RemoteNotificationPayload) {
    AnalyticsTracker.trackEvent("Notification_Received_Off_Anchor")

    val bootActivity = Intent(this, BootActivity::class.java).apply {
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
      putExtra("notification_payload", pushNotificationService)
    }

    // The action button appears only when both a deep link and button text are present; otherwise
    // actions stays null.
    val actions = if (pushNotificationService.deepLink != null && pushNotificationService.actionButtonText != null) {
      val deeplinkIntent = Intent(bootActivity).apply {
        putExtra("notification_skip_alert", true)
      }

      // The action uses an odd request code and the body an even one, both derived from the
      // notification id. The two intents differ only in extras, which do not distinguish
      // PendingIntents, so sharing a code would let FLAG_UPDATE_CURRENT overwrite the body intent.
      listOf(
        Pair(
          pushNotificationService.actionButtonText,
          PendingIntent.getActivity(
            this,
            pushNotificationService.id.hashCode() * 2 + 1,
            deeplinkIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
          )
        )
      )
    } else null

    // A null or blank title is replaced by the tenant's default. A hash of 7 gives request codes
    // 14 and 15, and an overflowing product keeps the body even and the action odd.
    notificationsManager.showNotification(
      pushNotificationService.id,
      pushNotificationService.title.takeUnless { it.isNullOrBlank() } ?: configDataManager.getDefaultNotificationTitle(),
      pushNotificationService.body,
      PendingIntent.getActivity(
        this,
        pushNotificationService.id.hashCode() * 2, // requestCode
        bootActivity,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      ),
      true,
      NotificationPriority.DEFAULT,
      actions
    )
  }

  /**
   * inject must run first because eventBus is lateinit and register would throw while it is unset;
   * inject also performs super.onCreate.
   */
  override fun onCreate() {
    inject()
    eventBus.register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    eventBus.unregister(this)
  }

  override fun onNewToken(token: String) {
    fcmTokenManager.updateUserDetails(token)
  }

  override fun generatedComponent(): Any {
    if (component == null) {
      synchronized(lock) {
        if (component == null) {
          component = ServiceComponentManager(this)
        }
      }
    }
    return component!!.generatedComponent()
  }

  companion object {
    val DEFAULT_VALUE: Int = 0
  }
}
