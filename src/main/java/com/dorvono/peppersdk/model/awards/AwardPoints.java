/*
 * Mutable point figures for an award, read by Award's derived getters and overwritten one field at
 * a time by Award.updatePoints.
 */
package com.dorvono.peppersdk.model.awards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardPoints implements Serializable {

    @SerializedName("available")
    private int available;

    @SerializedName("initial")
    private int initial;

    @SerializedName("min")
    private int min;

    /**
     * With no declared constructor, Gson uses the implicit no-arg one, so these initializers run
     * and a missing max, step or redemption key keeps 1000, 1 or 1.
     */
    @SerializedName("max")
    private int max = 1000;

    @SerializedName("step")
    private int step = 1;

    /**
     * The default of 1 keeps Award.getRedemptionUnits on its division path; 0 or less makes Award
     * count every available point as one unit.
     */
    @SerializedName("redemption")
    private int redemption = 1;

    public final int getAvailable() {
        return this.available;
    }

    public final int getInitial() {
        return this.initial;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getMin() {
        return this.min;
    }

    public final int getRedemption() {
        return this.redemption;
    }

    public final int getStep() {
        return this.step;
    }

    public final void setAvailable(int i) {
        this.available = i;
    }

    public final void setInitial(int i) {
        this.initial = i;
    }

    public final void setMax(int i) {
        this.max = i;
    }

    public final void setMin(int i) {
        this.min = i;
    }

    public final void setRedemption(int i) {
        this.redemption = i;
    }

    public final void setStep(int i) {
        this.step = i;
    }
}
