/*
 * Groups module-level settings read from JSON: a starting map region, an award visualisation and a
 * balance id. getRegion and getSchemeId return the same fields as getDefaultRegion and
 * getBalanceId under other names, so either pair gives the same values. The object is immutable
 * and compares by all three fields.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import com.dorvono.peppersdk.model.awards.AwardVisualisation;

public class ModuleProperties {
    //region Variables
    @SerializedName("defaultRegion")
    private final Region defaultRegion;

    @SerializedName("visualisation")
    private final AwardVisualisation visualisation;

    @SerializedName("balanceId")
    private final String balanceId;
    //endregion

    public ModuleProperties(Region defaultRegion, AwardVisualisation visualisation,
                            String balanceId) {
        this.defaultRegion = defaultRegion;
        this.visualisation = visualisation;
        this.balanceId = balanceId;
    }

    //region Getters
    public final String getBalanceId() {
        return balanceId;
    }

    public final Region getDefaultRegion() {
        return defaultRegion;
    }

    public final AwardVisualisation getVisualisation() {
        return visualisation;
    }
    /** The region a map module starts on: {@link #getDefaultRegion()}. */
    public final Region getRegion() {
        return defaultRegion;
    }

    /** The loyalty scheme whose balance a loyalty module shows: {@link #getBalanceId()}. */
    public final String getSchemeId() {
        return balanceId;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // The instanceof check lets a subclass instance with equal fields compare equal.
        if (!(o instanceof ModuleProperties)) return false;
        final ModuleProperties that = (ModuleProperties) o;
        return java.util.Objects.equals(defaultRegion, that.defaultRegion)
                && java.util.Objects.equals(visualisation, that.visualisation)
                && java.util.Objects.equals(balanceId, that.balanceId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares.
        return java.util.Objects.hash(defaultRegion, visualisation, balanceId);
    }

    @Override
    public final String toString() {
        // Only the balance id is quoted; the region and visualisation print through their own
        // toString.
        return "ModuleProperties{" +
                "defaultRegion=" + defaultRegion +
                ", visualisation=" + visualisation +
                ", balanceId='" + balanceId + '\'' +
                '}';
    }
    //endregion
}
