package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of 3-D Secure authentication, sent inside a payment's auth block. Both values are typed
 * as Object, so Gson writes them by their runtime type.
 */
public class ThreeDSData {

    /**
     * The completed authentication result.
     */
    @SerializedName("result")
    private final Object result;

    /**
     * Optional extra data; null when there is none.
     */
    @SerializedName("details")
    private final Object details;


    //region constructor
    public ThreeDSData(Object result, Object details) {
        this.result = result;
        this.details = details;
    }
    //endregion
}
