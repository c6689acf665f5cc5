/*
 * Four card bar placements. getValue returns the string each constant was built with, and here
 * each string equals the constant's name.
 */
package wallet.model;

import serialization.ValueEnum;

public enum CardBarPlacement implements ValueEnum {
    BOTTOM_MIDDLE_CHIP("BOTTOM_MIDDLE_CHIP"),
    TOP_MIDDLE_CHIP("TOP_MIDDLE_CHIP"),
    TOP_FULL_WIDTH_BAR("TOP_FULL_WIDTH_BAR"),
    BOTTOM_FULL_WIDTH_BAR("BOTTOM_FULL_WIDTH_BAR");

    public final String value;

    CardBarPlacement(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
