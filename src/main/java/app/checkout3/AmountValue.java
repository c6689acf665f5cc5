/*
 * Payment variant that holds one double amount, fixed at construction.
 */
package app.checkout3;

public final class AmountValue implements Payment {
    public final double value;

    public AmountValue(double d) {
        this.value = d;
    }
}
