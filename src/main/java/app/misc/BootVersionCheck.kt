package app.misc

import androidx.lifecycle.withResumed
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * optional is passed to BootTask as enabled, so an optional update shows the dialog with
 * mustUpdate false.
 */
internal class BootVersionCheck(activity: BootActivity, optional: Boolean) : suspend (CoroutineScope) -> Unit {
  /** The coroutine-block form the boot callbacks launch; completion is unused, as launch supplies its own. */
  constructor(activity: BootActivity, optional: Boolean, completion: Continuation<*>?) : this(activity, optional)

  /** Run as a launched block: the scope is not needed, the check runs in it. */
  override suspend fun invoke(scope: CoroutineScope) = run()

  private val activity: BootActivity = activity

  private val optional: Boolean = optional

  // Shows the update dialog once the activity has reached the resumed state
  public suspend fun run() {
    val lifecycle = activity.lifecycle
    val task = BootTask(optional, activity)
    lifecycle.withResumed(task)
  }
}
