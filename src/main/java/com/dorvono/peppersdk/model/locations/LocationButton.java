package com.dorvono.peppersdk.model.locations;

import buttons.ButtonType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class LocationButton implements Serializable {

    @SerializedName("action")
    private String action;

    @SerializedName("_id")
    private String _id;

    @SerializedName("style")
    private String style;

    @SerializedName("title")
    private String title;

    @SerializedName("properties")
    private Map<String, Object> properties;

    public final String getAction() {
        return this.action;
    }

    public final ButtonType getActionType() {
        return ButtonType.fromAction(this.action);
    }

    /**
     * Case-sensitive: only exactly "PRIMARY" gives 1. Any other style, null included, gives 2.
     */
    public final int getStyleCode() {
        return "PRIMARY".equals(this.style) ? 1 : 2;
    }

    /** The style as its code: see {@link #getStyleCode()}. */
    public final int getStyle() {
        return getStyleCode();
    }

    /** The button's action as a type: see {@link #getActionType()}. */
    public final ButtonType getType() {
        return getActionType();
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        // Null when properties or its "url" entry is absent. Otherwise the "url" entry is
        // converted with String.valueOf.
        if (this.properties != null) {
            Object url = this.properties.get("url");
            return url != null ? String.valueOf(url) : null;
        }
        return null;
    }
}
