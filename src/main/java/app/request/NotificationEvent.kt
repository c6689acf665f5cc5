package app.request

import app.model.RemoteNotificationPayload

/** A push received while the app runs; a screen that shows it in the app takes it off the bus. */
class NotificationEvent(val payload: RemoteNotificationPayload)
