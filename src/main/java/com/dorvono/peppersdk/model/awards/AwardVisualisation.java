/*
 * Immutable, Serializable description of how an award card looks and reads, mapped by Gson: texts,
 * colours, stamp settings, alignment, overlay and expiry-label styles. Values are set once through
 * the constructor and exposed only through getters, with no computation here.
 * Award.getBackgroundImageUrl is where the stored background image value is turned into a full
 * address.
 */
package com.dorvono.peppersdk.model.awards;

import wallet.model.CardBarPlacement;
import wallet.model.CardStripPosition;
import wallet.model.TextAlignment;
import wallet.model.VerticalAlignment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardVisualisation implements Serializable {

    @SerializedName("availableCardCopy")
    private final String availableCardCopy;

    /**
     * May hold a full address or a bare file name; Award.getBackgroundImageUrl tells them apart
     * and resolves the file name.
     */
    @SerializedName("backgroundImageUrl")
    private final String backgroundImageUrl;

    /**
     * The JSON key is spelled colour while the field says color, as with stampColour and
     * textColour; only the annotation decides the mapping.
     */
    @SerializedName("backgroundOverlayColour")
    private final String backgroundOverlayColor;

    /**
     * No field here has an initializer, so a missing key leaves this at 0, booleans at false and
     * references at null.
     */
    @SerializedName("backgroundOverlayOpacity")
    private final float backgroundOverlayOpacity;

    @SerializedName("description")
    private final String description;

    @SerializedName("expiryLabelAnchorStyle")
    private final CardStripPosition expiryLabelAnchorStyle;

    /**
     * The key is expiryLabelDetailStyle, in the singular unlike the field name. Renaming the field
     * is harmless, but changing the annotation breaks parsing.
     */
    @SerializedName("expiryLabelDetailStyle")
    private final CardBarPlacement expiryLabelDetailsStyle;

    @SerializedName("nextCardProgressCopy")
    private final String nextCardProgressCopy;

    /**
     * A missing key gives false, so randomising stays off unless the JSON sets it to true.
     */
    @SerializedName("randomiseStampPositions")
    private final boolean randomiseStampPositions;

    @SerializedName("showExpiry")
    private final boolean showExpiry;

    @SerializedName("stampColour")
    private final String stampColor;

    @SerializedName("stampImageUrl")
    private final String stampImageUrl;

    @SerializedName("subtitleText")
    private final String subtitleText;

    @SerializedName("subtitleTwoText")
    private final String subtitleTwoText;

    /**
     * Separate from Award's own terms; Award.hasTerms does not look at this value.
     */
    @SerializedName("terms")
    private final String terms;

    @SerializedName("textAlignment")
    private final TextAlignment textAlignment;

    @SerializedName("textColour")
    private final String textColor;

    @SerializedName("titleText")
    private final String titleText;

    @SerializedName("verticalAlignment")
    private final VerticalAlignment verticalAlignment;

    /**
     * Parameter order differs from field order and twelve of the parameters are Strings, so a
     * positional call can swap two values without a compile error.
     */
    public AwardVisualisation(String titleText, String subtitleText, String subtitleTwoText, boolean randomiseStampPositions, String stampColor, String textColor, String stampImageUrl, TextAlignment textAlignment, VerticalAlignment verticalAlignment, String description, String nextCardProgressCopy, String availableCardCopy, float backgroundOverlayOpacity, String backgroundOverlayColor, String backgroundImageUrl, String terms, boolean showExpiry, CardStripPosition expiryLabelAnchorStyle, CardBarPlacement expiryLabelDetailsStyle) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.subtitleTwoText = subtitleTwoText;
        this.randomiseStampPositions = randomiseStampPositions;
        this.stampColor = stampColor;
        this.textColor = textColor;
        this.stampImageUrl = stampImageUrl;
        this.textAlignment = textAlignment;
        this.verticalAlignment = verticalAlignment;
        this.description = description;
        this.nextCardProgressCopy = nextCardProgressCopy;
        this.availableCardCopy = availableCardCopy;
        this.backgroundOverlayOpacity = backgroundOverlayOpacity;
        this.backgroundOverlayColor = backgroundOverlayColor;
        this.backgroundImageUrl = backgroundImageUrl;
        this.terms = terms;
        this.showExpiry = showExpiry;
        this.expiryLabelAnchorStyle = expiryLabelAnchorStyle;
        this.expiryLabelDetailsStyle = expiryLabelDetailsStyle;
    }

    public final String getAvailableCardCopy() {
        return this.availableCardCopy;
    }

    /**
     * Returns the raw stored value, which may be only a file name.
     */
    public final String getBackgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    public final String getBackgroundOverlayColor() {
        return this.backgroundOverlayColor;
    }

    public final float getBackgroundOverlayOpacity() {
        return this.backgroundOverlayOpacity;
    }

    public final String getDescription() {
        return this.description;
    }

    public final CardStripPosition getExpiryLabelAnchorStyle() {
        return this.expiryLabelAnchorStyle;
    }

    public final CardBarPlacement getExpiryLabelDetailsStyle() {
        return this.expiryLabelDetailsStyle;
    }

    public final String getNextCardProgressCopy() {
        return this.nextCardProgressCopy;
    }

    public final String getStampColor() {
        return this.stampColor;
    }

    public final String getStampImageUrl() {
        return this.stampImageUrl;
    }

    public final String getSubtitleText() {
        return this.subtitleText;
    }

    public final String getSubtitleTwoText() {
        return this.subtitleTwoText;
    }

    public final String getTerms() {
        return this.terms;
    }

    public final TextAlignment getTextAlignment() {
        return this.textAlignment;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final String getTitleText() {
        return this.titleText;
    }

    public final VerticalAlignment getVerticalAlignment() {
        return this.verticalAlignment;
    }

    public final boolean isRandomiseStampPositions() {
        return this.randomiseStampPositions;
    }

    public final boolean isShowExpiry() {
        return this.showExpiry;
    }
}
