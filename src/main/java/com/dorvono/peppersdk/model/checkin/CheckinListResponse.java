/*
 * A Gson wrapper for check-ins under the checkins key. Both fields start empty, so a reply that
 * omits a key leaves an empty collection rather than null.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckinListResponse {

    @SerializedName("checkins")
    private List<CheckIn> checkIns = new ArrayList<>();

    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Returns the raw-typed list field itself, not a copy.
     */
    public final List getCheckIns() {
        return checkIns;
    }
}
