/*
 * Holds a group of menu tags with its id, title, sort and whether it acts as a filter, plus the
 * nested Tag values read from the JSON key "values". Boxed fields let absent keys stay null, and
 * getFilter and getSort turn those nulls into false and 0. withTags makes a new category that
 * carries a different tag list.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagCategory implements Serializable {
    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "isFilter")
    private Boolean isFilter;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "sort")
    private Integer sort;

    @SerializedName(value = "values")
    private List<Tag> tags;

    // copy with a new tag list
    public final TagCategory withTags(List tags) {
        // The scalar fields are copied and the given list is stored as is, without copying, while
        // this category keeps its own tags; passing null gives a category whose getTags returns
        // null.
        TagCategory c = new TagCategory();
        c.id = id;
        c.title = title;
        c.isFilter = isFilter;
        c.sort = sort;
        c.tags = tags;
        return c;
    }

    public final boolean getFilter() {
        return isFilter != null && isFilter;
    }

    public final String getId() {
        return id;
    }

    public final int getSort() {
        // Unboxes only when non-null, so an absent sort reads as 0 instead of throwing.
        return sort == null ? 0 : sort;
    }

    public final List<Tag> getTags() {
        return tags;
    }

    public final String getTitle() {
        return title;
    }

    public static class Tag implements Serializable {
        @SerializedName(value = "id")
        private final String id;

        @SerializedName(value = "title")
        private final String title;

        @SerializedName(value = "sort")
        private final Integer sort;

        @SerializedName(value = "imageUrl")
        private final String imageUrl;

        public Tag(String id, String title, Integer sort, String imageUrl) {
            this.id = id;
            this.title = title;
            this.sort = sort;
            this.imageUrl = imageUrl;
        }

        public final String getId() {
            return id;
        }

        public final String getImageUrl() {
            return imageUrl;
        }

        /**
         * Unlike TagCategory.getSort, this returns the boxed value unchanged, so it can be null.
         */
        public final Integer getSort() {
            return sort;
        }

        public final String getTitle() {
            return title;
        }

        /** The tag's title, as a chip shows it. */
        public final String getName() {
            return title;
        }

        /** The address of the tag's icon. */
        public final String getIcon() {
            return imageUrl;
        }
    }
}
