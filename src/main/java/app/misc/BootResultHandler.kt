/*
 * Turns the results and errors of the boot-time version check and session fetch into calls on
 * BootPresenter, with mode choosing how the argument is cast and handled. BootRunnable pairs modes
 * 0 and 1 for the version check and modes 3 and 4 for the session fetch, each wrapped in a
 * ConsumerWrapper. Every error path ends in a mode 0 BootUiAction run on the view.
 */
package app.misc

import boot.BootPresenter
import app.commands.ViewCommand
import timber.log.Timber
import app.version.Failure
import app.version.MappedResult
import app.version.Success
import com.dorvono.peppersdk.model.error.PepperError

internal class BootResultHandler : (Any?) -> Unit {
  private val presenter: BootPresenter

  private val mode: Int

  public constructor(presenter: BootPresenter, mode: Int) {
    this.presenter = presenter
    this.mode = mode
  }

  public override fun invoke(p1: Any?) {
    when(mode) {
      0 -> {
        val checkVersionResponse = p1 as MappedResult
        if(checkVersionResponse is Success) {
          presenter.onUpToDate()
        } else if(checkVersionResponse is MappedResult.UpdateAvailable) {
          presenter.runOnView(ViewCommand(15))
        } else if(checkVersionResponse is MappedResult.UpdateRequired) {
          presenter.runOnView(ViewCommand(12))
        } else if(checkVersionResponse is Failure) {
          val cause = checkVersionResponse.component1()
          // A Failure cause that is not already a PepperError is replaced by one carrying a string
          // resource message, so the view always takes its PepperError branch here.
          val error = cause as? PepperError ?: PepperError(presenter.resources.getString(2131886866))
          val action = BootUiAction(false, error, 0)
          presenter.runOnView(action)
        } else {
          // Reached only by a MappedResult outside the four handled kinds.
          throw NoWhenBranchMatchedException()
        }
      }
      1 -> {
        val error = p1 as Throwable
        Timber.e(error)
        val action = BootUiAction(false, error, 0)
        presenter.runOnView(action)
      }
      2 -> {
        val error = p1 as Throwable
        error.printStackTrace()
        val action = BootUiAction(false, error, 0)
        presenter.runOnView(action)
      }
      3 -> {
        val success = p1 as Boolean
        if(success) {
          val enabled = presenter.featureFlags.isEnabled()
          if(enabled) {
            presenter.runOnView(ViewCommand(13))
          } else {
            presenter.runOnView(ViewCommand(14))
          }
        } else {
          // A false session result passes flag true and no error, so BootUiAction shows the
          // buttons with that flag and falls through to its fallback message.
          val action = BootUiAction(true, null, 0)
          presenter.runOnView(action)
        }
      }
      else -> {
        val error = p1 as Throwable
        error.printStackTrace()
        val action = BootUiAction(false, error, 0)
        presenter.runOnView(action)
      }
    }
  }
}
