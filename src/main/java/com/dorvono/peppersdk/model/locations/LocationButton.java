package com.dorvono.peppersdk.model.locations;

import buttons.ButtonType;

import S7.b_2;

import java.io.Serializable;
import java.util.Map;

public class LocationButton implements Serializable {

    @b_2("action")
    private String action;

    @b_2("_id")
    private String _id;

    @b_2("style")
    private String style;

    @b_2("title")
    private String title;

    @b_2("properties")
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

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        // Null when properties is absent. Otherwise the "url" entry is converted with
        // String.valueOf.
        if (this.properties != null) {
            return String.valueOf(this.properties.get("url"));
        }
        return null;
    }
}
