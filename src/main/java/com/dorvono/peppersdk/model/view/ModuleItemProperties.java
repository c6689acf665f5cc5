/*
 * Carries the per-item settings of a module item as Gson fills them from JSON: display text, image
 * and link URLs, visual flags, an optional content page, check-in location use, a location id,
 * selectable ordering scenarios, and nested focus and location-filter settings. Booleans absent
 * from the JSON stay false. getOrderingScenarios is the only getter that converts anything,
 * mapping scenario strings to OrderScenario constants, and equals and hashCode cover every field.
 */
package com.dorvono.peppersdk.model.view;

import types.OrderScenario;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ModuleItemProperties implements Serializable {
    //region Variables
    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("subtitleTwo")
    private String subtitleTwo;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("sendHeaders")
    private boolean sendHeaders;

    @SerializedName("useCustomManifest")
    private boolean useCustomManifest;

    /**
     * The JSON key uses the spelling invertTextColour, while the field and its getter use Color.
     */
    @SerializedName("invertTextColour")
    private boolean invertTextColor;

    /**
     * Comes from the key showTextBackgroundBar and is read through isShowOverlayBackground.
     */
    @SerializedName("showTextBackgroundBar")
    private boolean showOverlayBackground;

    @SerializedName("content")
    private ModuleContent moduleContent;

    /**
     * Comes from the key useCheckinLocation, written with a lower-case i.
     */
    @SerializedName("useCheckinLocation")
    private boolean useCheckInLocation;

    @SerializedName("locationId")
    private String locationId;

    /**
     * Comes from the key selectableScenarios and holds raw strings; the mapping to enum constants
     * happens in getOrderingScenarios.
     */
    @SerializedName("selectableScenarios")
    private List<String> orderingScenarios;

    @SerializedName("focus")
    private ModuleItemFocusProperties focusProperties;

    @SerializedName("selectableLocations")
    private ModuleItemSelectableLocationsProperties selectableLocationsProperties;
    //endregion

    //region Getters
    public final ModuleContent getModuleContent() {
        return moduleContent;
    }

    public final ModuleItemFocusProperties getFocusProperties() {
        return focusProperties;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getLocationId() {
        return locationId;
    }

    public final ArrayList getOrderingScenarios() {
        // A missing list returns null rather than an empty list, so callers must check for null.
        if (orderingScenarios == null) return null;

        // Each string is compared with every OrderScenario value, and unknown strings become
        // DEFAULT, so the result keeps the input's length and order. For example, two strings
        // where only the second is known give DEFAULT followed by that constant, in a new raw
        // ArrayList presized to the input size.
        return orderingScenarios.stream()
                .map(s -> Arrays.stream(OrderScenario.values())
                        .filter(scn -> TextUtils.equals(s, scn.value))
                        .findFirst()
                        .orElse(OrderScenario.DEFAULT))
                .collect(Collectors.toCollection(
                                    () -> new ArrayList<>(orderingScenarios.size())
                                )
                );
    }

    public final ModuleItemSelectableLocationsProperties getSelectableLocationsProperties() {
        return selectableLocationsProperties;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getSubtitleTwo() {
        return subtitleTwo;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isInvertTextColor() {
        return invertTextColor;
    }

    public final boolean isShowOverlayBackground() {
        return showOverlayBackground;
    }

    public final boolean isUseCheckInLocation() {
        return useCheckInLocation;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ModuleItemProperties)) return false;
        final ModuleItemProperties that = (ModuleItemProperties) o;
        // Compares the raw scenario strings, not the mapped constants, so two different unknown
        // strings that both read as DEFAULT still make the objects unequal.
        return sendHeaders == that.sendHeaders
                && useCustomManifest == that.useCustomManifest
                && invertTextColor == that.invertTextColor
                && showOverlayBackground == that.showOverlayBackground
                && java.util.Objects.equals(title, that.title)
                && java.util.Objects.equals(subtitle, that.subtitle)
                && java.util.Objects.equals(subtitleTwo, that.subtitleTwo)
                && java.util.Objects.equals(imageUrl, that.imageUrl)
                && java.util.Objects.equals(url, that.url)
                && java.util.Objects.equals(locationId, that.locationId)
                && java.util.Objects.equals(moduleContent, that.moduleContent)
                && java.util.Objects.equals(orderingScenarios, that.orderingScenarios)
                && java.util.Objects.equals(focusProperties, that.focusProperties)
                && java.util.Objects.equals(selectableLocationsProperties,
                that.selectableLocationsProperties)
                && useCheckInLocation == that.useCheckInLocation;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(title, subtitle, subtitleTwo, imageUrl, url, sendHeaders,
                useCustomManifest, locationId, moduleContent, invertTextColor,
                showOverlayBackground, orderingScenarios, focusProperties,
                selectableLocationsProperties, useCheckInLocation);
    }
    //endregion
}
