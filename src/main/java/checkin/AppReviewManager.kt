package checkin

import app.analytics.TenantConfig
import android.content.Context
import android.content.SharedPreferences
import com.google.android.play.core.review.ReviewManager

class AppReviewManager(@JvmField val context: Context, private val configDataManager: TenantConfig) {

    /**
     * Each value is built once, on first access, and reused afterwards.
     */
    val reviewManager: Lazy<Any?> = lazy(AppReviewProvider(this, 0))

    val reviewFlow: Lazy<Any?> = lazy(AppReviewProvider(this, 1))

    /** The review state: "user_is_good_to_review" is set after each placed order. */
    val storage: SharedPreferences
        get() = reviewFlow.value as SharedPreferences

    /**
     * Asks Play for the review flow when the user was marked good to review; [ReviewTaskListener]
     * launches it. The mark is cleared and the request remembered. Returns whether it was asked.
     */
    fun requestReviewIfApplicable(): Boolean {
        if (!promptsEnabled()) return false
        if (!storage.getBoolean(KEY_GOOD_TO_REVIEW, false)) return false
        val manager = reviewManager.value as ReviewManager? ?: return false
        storage.edit()
            .putBoolean(KEY_GOOD_TO_REVIEW, false)
            .putBoolean(KEY_REVIEW_REQUESTED, true)
            .apply()
        manager.requestReviewFlow().addOnCompleteListener(ReviewTaskListener(0, this))
        return true
    }

    /** Whether the tenant lets the app ask for in-app reviews. */
    fun promptsEnabled(): Boolean = configDataManager.currentSettings?.isInAppReviewPromptsEnabled ?: false

    /**
     * The "good to review" mark is dropped when the tenant has review prompts off, or once the
     * review was asked for, so the user is not asked (again).
     */
    fun disableReviewMessageIfShown() {
        if (!promptsEnabled() || storage.getBoolean(KEY_REVIEW_REQUESTED, false)) {
            storage.edit().putBoolean(KEY_GOOD_TO_REVIEW, false).apply()
        }
    }

    companion object {
        const val KEY_GOOD_TO_REVIEW = "user_is_good_to_review"
        const val KEY_REVIEW_REQUESTED = "review_requested"
    }
}
