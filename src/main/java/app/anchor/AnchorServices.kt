package app.anchor

import checkin.CheckInCoordinator
import checkin.NotificationHelper
import io.reactivex.Scheduler

/**
 * Removes a posted notification. [NotificationHelper] posts each one with its id as the tag and the
 * id's hashCode as the number, so the same pair cancels it.
 */
fun NotificationHelper.cancelNotification(id: String) {
    notificationCompat.cancel(id, id.hashCode())
}

/** The coordinator's single thread, on which the auto check-in prompt is driven. */
val CheckInCoordinator.scheduler: Scheduler get() = singleScheduler
