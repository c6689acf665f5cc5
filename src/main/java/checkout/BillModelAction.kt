package checkout

import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.functions.Action

/** What the bill model does once a bill request ends; [kind] 0 marks the bill closed. */
class BillModelAction(private val billUseCase: BillViewModel, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> billUseCase.orderCompletion?.onComplete()
            else -> throw IllegalArgumentException("Unknown bill action $kind")
        }
    }
}
