/*
 * Four loyalty program kinds. getValue returns the string passed to each constant, and each string
 * matches the constant's name.
 */
package wallet.model;

import serialization.ValueEnum;

public enum LoyaltyProgramType implements ValueEnum {
    AD_HOC("AD_HOC"),
    LEVEL("LEVEL"),
    PSEUDO_CURRENCY("PSEUDO_CURRENCY"),
    STAMP_CARD("STAMP_CARD");

    public final String value;

    LoyaltyProgramType(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
