/*
 * Wraps one of three deferred actions as a no-argument function, and the constructor used fixes
 * which one runs. It can show the app update dialog on a BootActivity, run a callback, or set an
 * EnableTarget's enabled state. BootVersionCheck builds the first kind and hands it to
 * withResumed.
 */
package app.misc

import android.os.Bundle
import app.activity.EnableTarget
import app.barcode.dialogs.AppUpdateDialogFragment
import app.navigation.BootNavigator
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity

internal class BootTask : () -> Unit {
  private val type: Int

  private val target: Any?

  private val enabled: Boolean

  public constructor(enabled: Boolean, activity: BootActivity) {
    this.type = 0
    this.target = activity
    this.enabled = enabled
  }

  public constructor(enabled: Boolean, callback: () -> Unit) {
    this.type = 1
    this.target = callback
    this.enabled = enabled
  }

  public constructor(target: EnableTarget, enabled: Boolean) {
    this.type = 2
    this.target = target
    this.enabled = enabled
  }

  public override operator fun invoke() {
    val enabled = enabled
    val target = target
    when(type) {
      0 -> {
        // The update is mandatory unless it was reported as optional
        val activity = target as BootActivity
        val listener = BootNavigator(activity)
        val dialog = AppUpdateDialogFragment()
        val arguments = Bundle(1)
        arguments.putBoolean("mustUpdate", !enabled)
        dialog.arguments = arguments
        dialog.bootNavigator = listener
        dialog.show(activity.supportFragmentManager, "VersionUpdateDialog")
      }
      // The callback runs only when enabled is true; otherwise invoking the task does nothing.
      1 -> if(enabled) (target as () -> Unit)()
      else -> (target as EnableTarget).setEnabled(enabled)
    }
  }
}
