/*
 * Starts the boot checks as an Rx Action. Mode 0 subscribes to the version fetch; any other mode
 * applies the tenant Smartlook setting and then subscribes to the session fetch. Results and
 * errors go to BootResultHandler instances through ConsumerWrapper, and each subscription is added
 * to the presenter's CompositeDisposable so it is disposed with the rest of that composite.
 */
package app.misc

import boot.BootPresenter
import rx.ConsumerWrapper
import com.smartlook.android.core.api.Smartlook
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

internal class BootRunnable : Action {
  private val presenter: BootPresenter

  private val mode: Int

  public constructor(presenter: BootPresenter, mode: Int) {
    this.presenter = presenter
    this.mode = mode
  }

  public override fun run() {
    when(mode) {
      0 -> {
        val versionCheck = presenter.versionRepository.fetchVersion()
        val resultHandler = BootResultHandler(presenter, 0)
        val resultConsumer = ConsumerWrapper(16, resultHandler)
        val errorHandler = BootResultHandler(presenter, 1)
        val errorConsumer = ConsumerWrapper(17, errorHandler)
        val disposable = versionCheck.subscribe(resultConsumer, errorConsumer)
        // The cast requires presenter.disposables to be a CompositeDisposable, and anything else
        // throws ClassCastException.
        val disposables = presenter.disposables as CompositeDisposable
        disposables.add(disposable)
      }
      else -> {
        val settings = presenter.configDataManager.getTenantSettings()
        // Missing tenant settings count as disabled, so Smartlook is stopped.
        val smartlookEnabled = if(settings != null) settings.isSmartlookEnabled() else false
        if(!smartlookEnabled) {
          Smartlook.instance.stop()
        } else {
          Smartlook.instance.start()
        }
        val sessionManager = presenter.sessionManager
        val session = sessionManager.fetchSession()
        val mainThread = AndroidSchedulers.mainThread()
        // Session results move to the Android main thread before BootResultHandler modes 3 and 4
        // touch the view.
        val observedSession = session.observeOn(mainThread)
        val resultHandler = BootResultHandler(presenter, 3)
        val resultConsumer = ConsumerWrapper(19, resultHandler)
        val errorHandler = BootResultHandler(presenter, 4)
        val errorConsumer = ConsumerWrapper(20, errorHandler)
        val disposable = observedSession.subscribe(resultConsumer, errorConsumer)
        val disposables = presenter.disposables as CompositeDisposable
        disposables.add(disposable)
      }
    }
  }
}
