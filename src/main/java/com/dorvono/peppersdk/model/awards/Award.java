/*
 * Serializable Gson model of a perk award, most of whose derived values come from its AwardPoints.
 * Redemption units and the remainder come from integer division of available points by the
 * redemption size, and getPointsValue scales those units according to award type. Media and
 * background image addresses are built from tenantId and perkId. updatePoints writes into the held
 * AwardPoints rather than replacing it, so any reference obtained through getPoints sees the new
 * figures.
 */
package com.dorvono.peppersdk.model.awards;

import dates.DateValue;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

import wallet.model.LoyaltyProgramType;
import wallet.model.PassFormat;

public class Award implements Serializable {

    @SerializedName("_id")
    private final String _id;

    @SerializedName("template")
    private final LoyaltyProgramType awardType;

    @SerializedName("dateTimeRestriction")
    private final AwardDateTimeRestriction dateTimeRestriction;

    @SerializedName("description")
    private final String description;

    @SerializedName("expiry")
    private final DateValue expiry;

    /**
     * Nullable: for one award type, getPointsValue divides by this value and uses 1.0 in its place
     * when it is null.
     */
    @SerializedName("maximumPointCashValue")
    private final Double maximumPointCashValue;

    @SerializedName("points")
    private final AwardPoints points;

    @SerializedName("priority")
    private final int priority;

    @SerializedName("perkId")
    private final String perkId;

    @SerializedName("redemptionMethod")
    private final PassFormat awardRedemptionMethod;

    @SerializedName("terms")
    private final String terms;

    @SerializedName("title")
    private final String title;

    @SerializedName("tenantId")
    private final String tenantId;

    @SerializedName("visualisation")
    private final AwardVisualisation visualisation;

    public Award(String id, String title, String description, LoyaltyProgramType awardType, Double maximumPointCashValue, String terms, int priority, String tenantId, String perkId, AwardVisualisation visualisation, AwardPoints points, AwardDateTimeRestriction dateTimeRestriction, DateValue expiry, PassFormat awardRedemptionMethod) {
        this._id = id;
        this.title = title;
        this.description = description;
        this.awardType = awardType;
        this.maximumPointCashValue = maximumPointCashValue;
        this.terms = terms;
        this.priority = priority;
        this.tenantId = tenantId;
        this.perkId = perkId;
        this.visualisation = visualisation;
        this.points = points;
        this.dateTimeRestriction = dateTimeRestriction;
        this.expiry = expiry;
        this.awardRedemptionMethod = awardRedemptionMethod;
    }

    /**
     * Copies all six values into the existing points object instead of swapping the reference.
     * Nothing happens if either side is null, so an award without points never gains them here.
     */
    public final void updatePoints(AwardPoints newPointObject) {
        AwardPoints awardPoints = this.points;
        if (!(awardPoints == null || newPointObject == null)) {
            awardPoints.setAvailable(newPointObject.getAvailable());
            awardPoints.setInitial(newPointObject.getInitial());
            awardPoints.setMax(newPointObject.getMax());
            awardPoints.setMin(newPointObject.getMin());
            awardPoints.setRedemption(newPointObject.getRedemption());
            awardPoints.setStep(newPointObject.getStep());
        }
    }

    /**
     * Chooses by enum ordinal, so reordering LoyaltyProgramType constants changes results.
     * Ordinals 0 and 3 give redemption units, ordinal 2 divides units by maximumPointCashValue,
     * and any other gives 0. E.g. 250 available with redemption 10 gives 25 units, and at ordinal
     * 2 with a cash value of 5.0 gives 5.0.
     */
    public final double getPointsValue() {
        LoyaltyProgramType loyaltyProgramType = this.awardType;
        if (loyaltyProgramType == null) {
            return 0.0d;
        }
        int ordinal = loyaltyProgramType.ordinal();
        if (ordinal != 0 && ordinal != 3) {
            return ordinal != 2 ? 0.0d : ((double) getRedemptionUnits()) / (this.maximumPointCashValue != null ? this.maximumPointCashValue.doubleValue() : 1.0d);
        }
        return (double) getRedemptionUnits();
    }

    public final String getMediaUrl(String filename) {
        return "https://media.platform.example/tenants/" + this.tenantId + "/perks/" + this.perkId + '/' + filename;
    }

    public final LoyaltyProgramType getAwardType() {
        return this.awardType;
    }

    /**
     * Without a visualisation, or with an empty image value, a default file in the perk's media
     * folder is used. A value containing an http or https scheme anywhere is returned unchanged,
     * and anything else, such as "card.png", is treated as a file name in that same folder.
     */
    public final String getBackgroundImageUrl() {
        AwardVisualisation awardVisualisation = this.visualisation;
        if (awardVisualisation == null || TextUtils.isEmpty(awardVisualisation.getBackgroundImageUrl())) {
            return getMediaUrl("anchorButtonBackground.jpg");
        }
        String imageUrl = this.visualisation.getBackgroundImageUrl();
        return (imageUrl.contains("http://") || imageUrl.contains("https://")) ? imageUrl : getMediaUrl(imageUrl);
    }

    /**
     * Integer division drops leftover points, which getRemainderPoints reports: 25 available with
     * redemption 10 gives 2 units and 5 remainder. A redemption of 0 or less returns all available
     * points as units, and no points object gives 0.
     */
    public final int getRedemptionUnits() {
        AwardPoints awardPoints = this.points;
        if (awardPoints == null || awardPoints.getRedemption() <= 0) {
            AwardPoints awardPoints2 = this.points;
            return awardPoints2 == null ? 0 : awardPoints2.getAvailable();
        }
        AwardPoints awardPoints3 = this.points;
        return awardPoints3.getAvailable() / awardPoints3.getRedemption();
    }

    public final AwardDateTimeRestriction getDateTimeRestriction() {
        return this.dateTimeRestriction;
    }

    public final Date getExpiryDate() {
        DateValue dateValue = this.expiry;
        if (dateValue != null) {
            return dateValue.date;
        }
        return null;
    }

    public final String getId() {
        return this._id;
    }

    public final String getPerkId() {
        return this.perkId;
    }

    public final AwardPoints getPoints() {
        return this.points;
    }

    /**
     * Like getRedemption and getStep, this falls back to 0 when there is no points object, not to
     * the AwardPoints defaults of 1 for redemption and step.
     */
    public final int getAvailablePoints() {
        AwardPoints awardPoints = this.points;
        if (awardPoints != null) {
            return awardPoints.getAvailable();
        }
        return 0;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Returns 0 when redemption is 0 or less, because getRedemptionUnits then already counts every
     * available point. Whenever redemption is positive, units times redemption plus remainder
     * equals available.
     */
    public final int getRemainderPoints() {
        AwardPoints awardPoints = this.points;
        if (awardPoints == null || awardPoints.getRedemption() <= 0) {
            return 0;
        }
        AwardPoints awardPoints2 = this.points;
        return awardPoints2.getAvailable() % awardPoints2.getRedemption();
    }

    public final int getRedemption() {
        AwardPoints awardPoints = this.points;
        if (awardPoints != null) {
            return awardPoints.getRedemption();
        }
        return 0;
    }

    public final PassFormat getRedemptionMethod() {
        return this.awardRedemptionMethod;
    }

    public final int getStep() {
        AwardPoints awardPoints = this.points;
        if (awardPoints != null) {
            return awardPoints.getStep();
        }
        return 0;
    }

    public final String getTerms() {
        return this.terms;
    }

    public final String getTitle() {
        return this.title;
    }

    public final AwardVisualisation getVisualisation() {
        return this.visualisation;
    }

    /**
     * Checks only this award's own terms, not the visualisation's separate terms; a
     * whitespace-only string counts as present.
     */
    public final boolean hasTerms() {
        return this.terms != null && !this.terms.isEmpty();
    }
}
