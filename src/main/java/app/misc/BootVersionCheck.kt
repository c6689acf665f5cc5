package app.misc

import androidx.lifecycle.withResumed
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity

/**
 * optional is passed to BootTask as enabled, so an optional update shows the dialog with
 * mustUpdate false.
 */
internal class BootVersionCheck(activity: BootActivity, optional: Boolean) {
  private val activity: BootActivity = activity

  private val optional: Boolean = optional

  // Shows the update dialog once the activity has reached the resumed state
  public suspend fun run() {
    val lifecycle = activity.lifecycle
    val task = BootTask(optional, activity)
    lifecycle.withResumed(task)
  }
}
