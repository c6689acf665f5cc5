package checkin;

import com.elnono.tenants.tenantname.managers.CheckInManager$CheckInError;

/**
 * Concrete CheckInError. The message and flag go straight to the parent constructor.
 */
public final class CheckInErrorVariant extends CheckInManager$CheckInError {
    public CheckInErrorVariant(String str, boolean z) {
        super(str, z);
    }
}
