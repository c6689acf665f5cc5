package app.anchor

import app.model.RemoteNotificationPayload

/** The notification text shown as the dialog message. */
val RemoteNotificationPayload.message: String get() = body

/** Text of the dialog's action button; null keeps the dialog's default. */
val RemoteNotificationPayload.actionText: String? get() = actionButtonText
