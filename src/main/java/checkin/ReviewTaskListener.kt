/*
 * Handles the completion of the two Play review tasks that AppReviewManager starts. At step 0 it
 * receives the review-info request; on success it launches the review flow with a fresh listener
 * at step 1, which only logs the outcome. On either step, a failure is wrapped in a
 * RuntimeException and logged under the "AppReviewManager" tag. The launch needs the manager's
 * context to be an Activity.
 */
package checkin

import app.analytics.AnalyticsTracker
import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import timber.log.Timber

class ReviewTaskListener<T>(
        private val step: Int,
        private val manager: AppReviewManager
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        // Any step other than 0 is handled as the launch step.
        when (step) {
            0 -> {
                if (task.isSuccessful) {
                    (task.result as ReviewInfo).let { reviewInfo ->
                        val activity = manager.context as? Activity
                        // The flow is launched only from an Activity; with any other context the
                        // review info is dropped and nothing is logged.
                        if (activity != null) {
                            // The event is logged even when the ReviewManager turns out to be
                            // null, in which case the safe calls skip the launch.
                            AnalyticsTracker.logEvent("Review_Flow_Requested")
                            (manager.reviewManager.value as ReviewManager?)
                                    ?.launchReviewFlow(activity, reviewInfo)
                                    ?.addOnCompleteListener(ReviewTaskListener(1, manager))
                        }
                    }
                } else {
                    task.exception.let {
                        // When the task has an exception, it is kept as the cause so its stack
                        // trace reaches the log.
                        val cause = if (it != null) RuntimeException(
                                "Request review info error", it)
                        else RuntimeException("Request review info error")
                        if ("AppReviewManager".isBlank()) {
                            Timber.e(cause, "Failed to request the review")
                        } else {
                            Timber.tag("AppReviewManager").e(cause, "Failed to request the review")
                        }
                    }
                }
            }
            else -> {
                if (task.isSuccessful) {
                    AnalyticsTracker.logEvent("Review_Flow_Request_Success")
                } else {
                    task.exception.let {
                        val cause = if (it != null) RuntimeException(
                                "Launch review flow error", it)
                        else RuntimeException("Launch review flow error")
                        if ("AppReviewManager".isBlank()) {
                            Timber.e(cause, "Failed to launch the review flow")
                        } else {
                            Timber.tag("AppReviewManager").e(cause, "Failed to launch the review flow")
                        }
                    }
                }
            }
        }
    }

}
