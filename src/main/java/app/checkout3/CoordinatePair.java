/*
 * Immutable holder for two double values, both set in the constructor.
 */
package app.checkout3;

public final class CoordinatePair {
    public final double first;
    public final double second;

    public CoordinatePair(double d, double d2) {
        this.first = d;
        this.second = d2;
    }
}
