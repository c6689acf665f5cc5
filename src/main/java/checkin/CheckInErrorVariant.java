/*
 * A CheckInError subtype that passes its message and flag straight to the parent constructor.
 */
package checkin;


public final class CheckInErrorVariant extends CheckInError {
    public CheckInErrorVariant(String str, boolean z) {
        super(str, z);
    }
}
