/*
 * Holds a module item's focus type name and a map of string properties, and turns the type name
 * into a number when read. getType walks the candidates from ErrorCodes.values(2), pairs each with
 * a name and returns the first whose name equals the stored type.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

import util.ErrorCodes;

public class ModuleItemFocusProperties implements java.io.Serializable {

    //region Variables
    @SerializedName("type")
    private final String type;

    @SerializedName("properties")
    private final Map<String, String> properties;
    //endregion

    public ModuleItemFocusProperties(String type, Map<String, String> properties) {
        this.type = type;
        this.properties = properties;
    }

    //region Getters
    // 1 = product, 2 = custom (also the fallback)
    public final int getType() {
        // Null or empty returns 2 at once. After that the empty name paired with 2 cannot match a
        // non-empty type, so only "PRODUCT" gives 1 and every other string falls through to the
        // orElse value 2.
        if (TextUtils.isEmpty(type)) return 2;

        return Arrays.stream(ErrorCodes.values(2)).filter(t -> {
            String name;
            switch (t) {
                case 2 :
                    name = "";
                    break;
                case 1 :
                    name = "PRODUCT";
                    break;
                default :
                    // A candidate other than 1 or 2 makes the filter throw a NullPointerException
                    // out of getType.
                    throw null;
            }
            return TextUtils.equals(type, name);
        }).findFirst().orElse(2);
    }

    public final Map getProperties() {
        return properties;
    }
    //endregion

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof com.dorvono.peppersdk.model.view.ModuleItemFocusProperties)) return false;
        final com.dorvono.peppersdk.model.view.ModuleItemFocusProperties that = (com.dorvono.peppersdk.model.view.ModuleItemFocusProperties) o;
        return java.util.Objects.equals(type, that.type) && java.util.Objects.equals(properties, that.properties);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(type, properties);
    }
}
