package app.repository

import app.checkout.PepperRepository
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.functions.Action

/**
 * Keeps the stored current tab in step with the order flows, [kind] picking the step: 15 stores
 * the order passed in (a tab just joined); 2, run as an action, forgets it (the tab was closed).
 */
class RepositoryAction(private val repository: PepperRepository, private val kind: Int) : Action, (Any?) -> Any? {

    override fun run() {
        if (kind == 2) repository.saveCurrentTab(null)
    }

    override fun invoke(value: Any?): Any? {
        if (kind == 15) repository.saveCurrentTab(value as OrderV4)
        return Unit
    }
}
