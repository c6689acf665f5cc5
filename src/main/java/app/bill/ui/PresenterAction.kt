package app.bill.ui

import android.app.Activity
import io.reactivex.functions.Action

/**
 * What the bill screen does once a tab request succeeds; [kind] picks which. Kinds 0 (tab closed)
 * and 2 (tab left) close the bill screen, as there is no bill left to show.
 */
class PresenterAction(private val presenter: BillMainPresenter, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0, 2 -> presenter.dispatch { view: Activity -> view.finish() }
            else -> throw IllegalArgumentException("Unknown bill screen action $kind")
        }
    }
}
