/*
 * Holds the theme values for a view, read from JSON by Gson: the British-spelled Colour keys map
 * onto fields spelled color, plus a rounded-corner switch and an optional radius. All fields are
 * final and set once, by the constructor or by Gson, so an instance does not change after
 * creation. Getters return the stored values as they are, except getBodyOrAnchorTextColor, which
 * falls back from the body color to the anchor text color. equals and hashCode both cover all nine
 * fields, so equal instances hash alike.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UIProperties
{
    @SerializedName("tintColour")
    private final String tintColor;
    @SerializedName("anchorBackgroundColour")
    private final String anchorBackgroundColor;
    @SerializedName("bodyTextColour")
    private final String bodyTextColor;
    @SerializedName("titleTextColour")
    private final String titleTextColor;
    @SerializedName("anchorTextColour")
    private final String anchorTextColor;
    @SerializedName("primaryActionTextColour")
    private final String primaryActionTextColor;
    @SerializedName("primaryActionBackgroundColour")
    private final String primaryActionBackgroundColor;
    /**
     * A primitive, so it is always true or false, unlike cornerRadius, which as an Integer can
     * also be null.
     */
    @SerializedName("useRoundedCorners")
    private final boolean useRoundedCorners;
    @SerializedName("cornerRadius")
    private final Integer cornerRadius;

    /**
     * Parameter order differs from field order: anchorTextColor comes third, before titleTextColor
     * and bodyTextColor. All seven colors are Strings, so a caller who swaps two of them still
     * compiles and the wrong colors are stored.
     */
    public UIProperties(final String tintColor,
                        final String anchorBackgroundColor,
                        final String anchorTextColor,
                        final String titleTextColor,
                        final String bodyTextColor,
                        final String primaryActionTextColor,
                        final String primaryActionBackgroundColor,
                        final boolean useRoundedCorners,
                        final Integer cornerRadius)
    {
        this.tintColor = tintColor;
        this.anchorBackgroundColor = anchorBackgroundColor;
        this.bodyTextColor = bodyTextColor;
        this.titleTextColor = titleTextColor;
        this.anchorTextColor = anchorTextColor;
        this.primaryActionTextColor = primaryActionTextColor;
        this.primaryActionBackgroundColor = primaryActionBackgroundColor;
        this.useRoundedCorners = useRoundedCorners;
        this.cornerRadius = cornerRadius;
    }

    public final String getAnchorBackgroundColor()
    {
        return this.anchorBackgroundColor;
    }

    /**
     * The body text color wins when it is non-null; otherwise the anchor text color is returned.
     * For example, body null and anchor "#FFFFFF" gives "#FFFFFF", an empty body string is not
     * null and is returned as it is, and both null gives null.
     */
    public final String getBodyOrAnchorTextColor()
    {
        final String bodyTextColor = this.bodyTextColor;

        return bodyTextColor == null ? this.anchorTextColor : bodyTextColor;
    }

    public final Integer getCornerRadius()
    {
        return this.cornerRadius;
    }

    public final String getPrimaryActionBackgroundColor()
    {
        return this.primaryActionBackgroundColor;
    }

    public final String getPrimaryActionTextColor()
    {
        return this.primaryActionTextColor;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (this == o) return true;

        if (!(o instanceof UIProperties)) return false;

        final UIProperties that = (UIProperties) o;

        // Compares the boolean with == and every reference field with Objects.equals, which treats
        // two nulls as equal. The instanceof check lets subclass instances compare as well, and
        // the final modifier stops subclasses from overriding this method.
        return useRoundedCorners == that.useRoundedCorners
                && Objects.equals(tintColor, that.tintColor)
                && Objects.equals(anchorBackgroundColor, that.anchorBackgroundColor)
                && Objects.equals(anchorTextColor, that.anchorTextColor)
                && Objects.equals(titleTextColor, that.titleTextColor)
                && Objects.equals(bodyTextColor, that.bodyTextColor)
                && Objects.equals(primaryActionTextColor, that.primaryActionTextColor)
                && Objects.equals(primaryActionBackgroundColor, that.primaryActionBackgroundColor)
                && Objects.equals(cornerRadius, that.cornerRadius);
    }

    public final String getTintColor()
    {
        return this.tintColor;
    }

    public final String getTitleTextColor()
    {
        return this.titleTextColor;
    }

    public final boolean getUseRoundedCorners()
    {
        return this.useRoundedCorners;
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same nine fields that equals compares, so equal instances get equal hash
        // codes; Objects.hash boxes the boolean.
        return Objects.hash(
                tintColor,
                anchorBackgroundColor,
                anchorTextColor,
                titleTextColor,
                bodyTextColor,
                primaryActionTextColor,
                primaryActionBackgroundColor,
                useRoundedCorners,
                cornerRadius
        );
    }

    @Override
    public final String toString()
    {
        // Null fields print as the text null inside the quotes, for example tintColor='null'.
        return "UIProperties{" +
                "tintColor='" + tintColor + '\'' +
                ", anchorBackgroundColor='" + anchorBackgroundColor + '\'' +
                ", anchorTextColor='" + anchorTextColor + '\'' +
                ", titleTextColor='" + titleTextColor + '\'' +
                ", bodyTextColor='" + bodyTextColor + '\'' +
                ", primaryActionTextColor='" + primaryActionTextColor + '\'' +
                ", primaryActionBackgroundColor='" + primaryActionBackgroundColor + '\'' +
                ", useRoundedCorners=" + useRoundedCorners +
                '}';
    }
}
