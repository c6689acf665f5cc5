/*
 * Describes how a product image is composed from parts: a type text, a base image address, a list
 * of containers with position and division, and image models keyed by string with their own sort
 * values. getImageType and ContainerModel.getOrientationType turn the free-text type and division
 * fields into ints by comparing them with fixed names, and fall back to a default when nothing
 * matches.
 */
package com.dorvono.peppersdk.model.menu;

import text.StringUtils;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import util.ErrorCodes;

public class ProductDynamicImageConfig implements Serializable {
    @SerializedName("type")
    private final String type;

    @SerializedName("containers")
    private final List<ContainerModel> containers;

    @SerializedName("images")
    private final Map<String, ImageModel> imageModels;

    @SerializedName("baseImageUrl")
    private final String baseImageUrl;

    public ProductDynamicImageConfig(String type, List<ContainerModel> containers, Map<String, ImageModel> imageModels, String baseImageUrl) {
        this.type = type;
        this.containers = containers;
        this.imageModels = imageModels;
        this.baseImageUrl = baseImageUrl;
    }

    public final String getBaseImageUrl() {
        return baseImageUrl;
    }

    public final List getContainers() {
        return containers;
    }

    public final Map getImageModels() {
        return imageModels;
    }

    // maps type to its image type, falls back to the box type
    public final int getImageType() {
        // Unlike the other lookups there is no empty check: a null or unknown type matches nothing
        // and falls through to 1, the same value "BOX" gives.
        String t = type;
        // Each int from ErrorCodes.values(2) selects "BOX" for 1 or "LAYER" for 2, and any other
        // value throws; matching is case-sensitive, so "layer" returns 1.
        for (int i : ErrorCodes.values(2)) {
            String e;
            switch (i) {
                case 1: e = "BOX"; break;
                case 2: e = "LAYER"; break;
                default: throw null;
            }
            if (TextUtils.equals(e ,t)) {
                return i;
            }
        }
        return 1; // Box
    }

    /**
     * One image from the images map, with an int sort key.
     */
    public static class ImageModel implements Serializable {
        @SerializedName("imageUrl")
        private final String imageUrl;

        @SerializedName("sort")
        private final int sort;

        public ImageModel(String imageUrl, int sort) {
            this.imageUrl = imageUrl;
            this.sort = sort;
        }

        public final String getImageUrl() {
            return imageUrl;
        }

        public final int getSort() {
            return sort;
        }
    }

    /**
     * A region given by x, y, width and height, plus how it is divided and into how many parts.
     * With only the implicit constructor, Gson keeps the initial values for absent keys, so a
     * container with no geometry keeps x and y at 0 and width and height at 1.
     */
    public static class ContainerModel implements Serializable {
        @SerializedName("x")
        private float x = 0f;
        @SerializedName("y")
        private float y = 0f;
        @SerializedName("width")
        private float width = 1f;
        @SerializedName("height")
        private float height = 1f;

        @SerializedName("division")
        private String orientation;

        @SerializedName("count")
        private int count;

        @SerializedName("suitableFor")
        private List<String> suitableFor;

        public final int getCount() {
            return count;
        }

        public final float getHeight() {
            return height;
        }

        // maps the division text, case-insensitively, to its orientation type
        public final int getOrientationType() {
            final String t = orientation;
            if (TextUtils.isEmpty(t)) return StringUtils.defaultOrientation;
            // Lowercasing with Locale.ROOT makes "Vertical" and "VERTICAL" both match "vertical"
            // whatever the device locale, avoiding language-specific case rules.
            final String t2 = t == null ? null : t.toLowerCase(Locale.ROOT);
            // Values 1, 2 and 3 name vertical, horizontal and layered, and any other value from
            // ErrorCodes.values(3) throws; an unmatched text returns
            // StringUtils.defaultOrientation, as the empty case does.
            for (int i : ErrorCodes.values(3)) {
                String e;
                switch (i) {
                    case 1: e = "vertical"; break;
                    case 2: e = "horizontal"; break;
                    case 3: e = "layered"; break;
                    default: throw null;
                }
                if (TextUtils.equals(e, t2)) {
                    return i;
                }
            }
            return StringUtils.defaultOrientation;
        }

        public final List getSuitableFor() {
            return suitableFor;
        }

        public final float getWidth() {
            return width;
        }

        public final float getX() {
            return x;
        }

        public final float getY() {
            return y;
        }
    }
}
