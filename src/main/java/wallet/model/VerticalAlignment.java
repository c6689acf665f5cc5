/*
 * Three vertical alignments; getValue returns each constant's string, which is identical to its
 * name.
 */
package wallet.model;

import serialization.ValueEnum;

public enum VerticalAlignment implements ValueEnum {
    TOP("TOP"),
    CENTER("CENTER"),
    BOTTOM("BOTTOM");

    public final String value;

    VerticalAlignment(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
