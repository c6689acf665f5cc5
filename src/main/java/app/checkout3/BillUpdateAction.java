/*
 * RxJava Action whose kind selects one step on the bill view model. Kinds 0 and 1 both call
 * completeInit, and any other kind clears the pending payment.
 */
package app.checkout3;

import com.elnono.tenants.tenantname.features.bill.model.BillViewModel;

import io.reactivex.functions.Action;

public final class BillUpdateAction implements Action {
    public final int kind;
    public final BillViewModel target;

    public BillUpdateAction(BillViewModel billViewModel, int i) {
        this.kind = i;
        this.target = billViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.completeInit();
                return;
            case 1:
                this.target.completeInit();
                return;
            default:
                // Passing null clears the pending payment; it does not replace it with a new one.
                this.target.setPendingPayment(null);
                return;
        }
    }
}
