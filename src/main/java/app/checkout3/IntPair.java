/*
 * Payment variant that carries two int values, fixed at construction.
 */
package app.checkout3;

public final class IntPair implements Payment {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
