package com.dorvono.peppersdk.model.awards;

import wallet.model.CardBarPlacement;
import wallet.model.CardStripPosition;
import wallet.model.TextAlignment;
import wallet.model.VerticalAlignment;

import S7.b_2;

import java.io.Serializable;

/**
 * Display settings for an award. The strings in the annotations use "Colour" and
 * "expiryLabelDetailStyle", while the field names differ. Fields can be renamed, but the
 * annotation strings must stay as they are.
 */
public class AwardVisualisation implements Serializable {

    @b_2("availableCardCopy")
    private final String availableCardCopy;

    /**
     * Award reads this either as a full http or https URL or as a file name under the perk media
     * path.
     */
    @b_2("backgroundImageUrl")
    private final String backgroundImageUrl;

    @b_2("backgroundOverlayColour")
    private final String backgroundOverlayColor;

    @b_2("backgroundOverlayOpacity")
    private final float backgroundOverlayOpacity;

    @b_2("description")
    private final String description;

    @b_2("expiryLabelAnchorStyle")
    private final CardStripPosition expiryLabelAnchorStyle;

    @b_2("expiryLabelDetailStyle")
    private final CardBarPlacement expiryLabelDetailsStyle;

    @b_2("nextCardProgressCopy")
    private final String nextCardProgressCopy;

    @b_2("randomiseStampPositions")
    private final boolean randomiseStampPositions;

    @b_2("showExpiry")
    private final boolean showExpiry;

    @b_2("stampColour")
    private final String stampColor;

    @b_2("stampImageUrl")
    private final String stampImageUrl;

    @b_2("subtitleText")
    private final String subtitleText;

    @b_2("subtitleTwoText")
    private final String subtitleTwoText;

    @b_2("terms")
    private final String terms;

    @b_2("textAlignment")
    private final TextAlignment textAlignment;

    @b_2("textColour")
    private final String textColor;

    @b_2("titleText")
    private final String titleText;

    @b_2("verticalAlignment")
    private final VerticalAlignment verticalAlignment;

    /**
     * Parameter order differs from field order, and many adjacent parameters are Strings, so
     * positional calls are easy to swap silently.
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
