package checkin

import app.analytics.TenantConfig
import android.content.Context

class AppReviewManager(val context: Context, private val configDataManager: TenantConfig) {

    /**
     * Each value is built once, on first access, and reused afterwards.
     */
    val reviewManager: Lazy<Any?> = lazy(AppReviewProvider(this, 0))

    val reviewFlow: Lazy<Any?> = lazy(AppReviewProvider(this, 1))

}
