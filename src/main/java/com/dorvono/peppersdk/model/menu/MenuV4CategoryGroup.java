/*
 * Describes a named group of categories, which it refers to by id in categoryIds, with its own
 * sort, image and display code. getDisplayType turns the display code text into an int by matching
 * it against fixed names.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import util.ErrorCodes;

public class MenuV4CategoryGroup implements Serializable {
    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("categoryIds")
    private final List<String> categoryIds;

    @SerializedName("sort")
    private final int sort;

    @SerializedName("imageUrl")
    private final String imageUrl;

    @SerializedName("displayCode")
    private final String displayCode;

    public MenuV4CategoryGroup(String id, String title, List<String> categoryIds, int sort, String imageUrl, String displayCode) {
        this.id = id;
        this.title = title;
        this.categoryIds = categoryIds;
        this.sort = sort;
        this.imageUrl = imageUrl;
        this.displayCode = displayCode;
    }

    public final List getCategoryIds() {
        return categoryIds;
    }

    // maps displayCode to its type, 0 when empty or not recognised
    public final int getDisplayType() {
        String t = displayCode;
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the loop.
        if (TextUtils.isEmpty(t)) return 0;
        // Each int from ErrorCodes.values(3) picks a name in the switch, and any value other than
        // 1, 2 or 3 throws; matching is case-sensitive, so "SMALL" gives 2 but "small" falls
        // through to 0.
        for (int i : ErrorCodes.values(3)) {
            String e;
            switch (i) {
                case 1: e = "HIDE"; break;
                case 2: e = "SMALL"; break;
                case 3: e = "LARGE"; break;
                default: throw null;
            }
            if (TextUtils.equals(e, t)) {
                return i;
            }
        }
        return 0;
    }

    public final String getId() {
        return id;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final int getSort() {
        return sort;
    }

    public final String getTitle() {
        return title;
    }
}
