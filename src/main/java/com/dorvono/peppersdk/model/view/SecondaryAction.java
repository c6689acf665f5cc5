/*
 * Models a module's secondary action: a title, and an action name that getAction turns into a
 * number by checking the candidates from ErrorCodes.values(5) against fixed names. hasTitle treats
 * null and empty titles the same way.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

import util.ErrorCodes;

public class SecondaryAction {
    //region Variables
    @SerializedName("title")
    private String title;

    @SerializedName("action")
    private String action;
    //endregion

    public SecondaryAction(final String title, final String action) {
        this.title = title;
        this.action = action;
    }

    //region Getters
    // 1 = favourites, 2 = locations, 3 = awards, 4 = secret DJ, 5 = barcode, 0 = none
    public final int getAction() {
        // Candidates are tried in the order values(5) returns them, and the first whose name
        // equals the stored action wins. A null or unmatched action, or one in different letter
        // case such as "barcode", ends at 0.
        return Arrays.stream(ErrorCodes.values(5)).filter(a -> {
            String name;

            switch (a) {
                case 1:
                    name = "FAVOURITES";
                    break;
                case 2:
                    name = "LOCATIONS";
                    break;
                case 3:
                    name = "AWARDS";
                    break;
                case 5:
                    name = "BARCODE";
                    break;
                case 4:
                    name = "SECRET_DJ";
                    break;
                default:
                    // Any candidate outside 1 to 5 makes the filter throw a NullPointerException
                    // out of getAction.
                    throw null;
            }

            return name.equals(action);
        }).findFirst().orElse(0);
    }

    /** The action as its number, see {@link #getAction()}. */
    public final int parseActionType() {
        return getAction();
    }

    public final String getTitle() {
        return title;
    }

    public final boolean hasTitle() {
        return title != null && !title.isEmpty();
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final SecondaryAction that = (SecondaryAction) o;
        // Compares the raw action string, so two different unknown names both read as 0 yet stay
        // unequal.
        return Objects.equals(title, that.title) && Objects.equals(action, that.action);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(title, action);
    }
    //endregion
}
