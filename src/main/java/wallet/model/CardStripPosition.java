/*
 * Eight strip positions: left, middle and right chips at the top and bottom, plus two full-width
 * bars. getValue returns the constructor string rather than the constant name, so a renamed
 * constant keeps its value as long as that string stays the same.
 */
package wallet.model;

import serialization.ValueEnum;

public enum CardStripPosition implements ValueEnum {
    BOTTOM_LEFT_CHIP("BOTTOM_LEFT_CHIP"),
    BOTTOM_MIDDLE_CHIP("BOTTOM_MIDDLE_CHIP"),
    BOTTOM_RIGHT_CHIP("BOTTOM_RIGHT_CHIP"),
    TOP_LEFT_CHIP("TOP_LEFT_CHIP"),
    TOP_MIDDLE_CHIP("TOP_MIDDLE_CHIP"),
    TOP_RIGHT_CHIP("TOP_RIGHT_CHIP"),
    TOP_FULL_WIDTH_BAR("TOP_FULL_WIDTH_BAR"),
    BOTTOM_FULL_WIDTH_BAR("BOTTOM_FULL_WIDTH_BAR");

    public final String value;

    CardStripPosition(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
