/*
 * Four horizontal text alignments; getValue returns each constant's string, which is identical to
 * its name.
 */
package wallet.model;

import serialization.ValueEnum;

public enum TextAlignment implements ValueEnum {
    LEFT("LEFT"),
    RIGHT("RIGHT"),
    CENTER("CENTER"),
    JUSTIFY("JUSTIFY");

    public final String value;

    TextAlignment(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
