/*
 * Waits until the activity is resumed, then tells its navigator.
 */
package app.home3

import androidx.lifecycle.withResumed
import com.elnono.tenants.tenantname.features.main.MainActivity

internal suspend fun MainActivity.notifyNavigatorWhenResumed() {
  lifecycle.withResumed { navigator.onActivityResumed() }
}
