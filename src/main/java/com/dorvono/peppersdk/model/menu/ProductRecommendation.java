/*
 * Holds one product suggestion attached to a product: a recommendation type, the suggested product
 * id, and the text and image used to show it, with value equality on all five fields.
 */
package com.dorvono.peppersdk.model.menu;

import recommendation.RecommendationType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ProductRecommendation implements Serializable {
    @SerializedName("type")
    private final RecommendationType type;

    @SerializedName("productId")
    private final String productId;

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("imageUrl")
    private final String imageUrl;

    public ProductRecommendation(RecommendationType type, String productId, String title, String description, String imageUrl) {
        this.type = type;
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getTitle() {
        return title;
    }

    public final RecommendationType getType() {
        // A null type, as when the key is absent, reads as RecommendationType.UNDEFINED, so
        // callers never get null here.
        return type == null ? RecommendationType.UNDEFINED : type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductRecommendation)) return false;
        ProductRecommendation that = (ProductRecommendation) o;
        // Compares the raw type field, not getType, so a recommendation with a null type and one
        // with UNDEFINED are unequal even though getType returns UNDEFINED for both; the
        // instanceof check lets subclasses match.
        return Objects.equals(type, that.type) &&
                Objects.equals(productId, that.productId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                Objects.equals(imageUrl, that.imageUrl);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(type, productId, title, description, imageUrl);
    }
}
