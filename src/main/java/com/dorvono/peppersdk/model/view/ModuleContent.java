/*
 * Holds the text, image and button link for a module item's content page. Gson fills it from the
 * keys in the annotations, since the class has no constructor or setters. getImageUrl treats an
 * empty image URL as absent, and getUrl returns the button URL. Equality covers all seven fields.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ModuleContent implements Serializable {
    //region Variables
    @SerializedName("pageTitle")
    private String pageTitle;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("body")
    private String body;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("buttonUrl")
    private String buttonUrl;

    @SerializedName("buttonTitle")
    private String buttonTitle;
    //endregion

    //region Getters
    public final String getBody() {
        return body;
    }

    public final String getButtonTitle() {
        return buttonTitle;
    }

    public final String getButtonUrl() {
        return buttonUrl;
    }

    public final String getImageUrl() {
        // An empty string is written back into the field as null, so callers only have to test for
        // null; after the first call equals, hashCode and toString also see null instead of the
        // empty string.
        if (imageUrl != null && imageUrl.isEmpty()) {
            imageUrl = null;
        }

        return imageUrl;
    }


    public final String getPageTitle() {
        return pageTitle;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModuleContent that = (ModuleContent) o;
        return Objects.equals(pageTitle, that.pageTitle) && Objects.equals(title, that.title) && Objects.equals(subtitle, that.subtitle) && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(buttonUrl, that.buttonUrl) && Objects.equals(buttonTitle, that.buttonTitle) && Objects.equals(body, that.body);
    }

    @Override
    public final int hashCode() {
        // Hashes the same seven fields equals compares, so a getImageUrl call that clears an empty
        // URL changes the hash as well.
        return Objects.hash(pageTitle, title, subtitle, imageUrl, buttonUrl, buttonTitle, body);
    }

    @Override
    public final String toString() {
        return "Content{" +
                "pageTitle='" + pageTitle + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", buttonTitle='" + buttonTitle + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
    //endregion

    /** The link that tapping the module opens: its button's URL. */
    public final String getUrl() {
        return buttonUrl;
    }
}
