/*
 * Callable whose kind selects one of two pay-at-table reads from the bill view model's config
 * manager. Kind 0 returns whether MPO is enabled, as a Boolean. Any other kind returns the
 * pay-at-table retrieval type.
 */
package app.checkout3;

import com.elnono.tenants.tenantname.features.bill.model.BillViewModel;
import com.dorvono.peppersdk.model.settings.PayAtTableSettings;
import com.dorvono.peppersdk.model.settings.TenantSettings;

import java.util.concurrent.Callable;

import orders.OrderIdentifierType;

public final class PayAtTableModeCallable implements Callable {
    public final int kind;
    public final BillViewModel target;

    public PayAtTableModeCallable(BillViewModel billViewModel, int i) {
        this.kind = i;
        this.target = billViewModel;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.target.getConfigDataManager().isMpoEnabled());
            default:
                TenantSettings currentSettings = this.target.getConfigDataManager().getCurrentSettings();
                // If the tenant settings are missing, or their pay-at-table settings are missing,
                // the result falls back to OrderIdentifierType.TABLE.
                if (currentSettings != null) {
                    PayAtTableSettings payAtTableSettings = currentSettings.getPayAtTableSettings();
                    if (payAtTableSettings != null) {
                        return payAtTableSettings.getRetrievalBy();
                    }
                }
                return OrderIdentifierType.TABLE;
        }
    }
}
