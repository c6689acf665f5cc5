/*
 * Gson model of an operation's progress: its id, link and timestamps as raw strings, an estimated
 * wait in milliseconds, and the result's id and href. It also carries error details and a retry
 * flag. getStatusValue turns the status string into an int code, and getOrderId gives the same
 * resultId under a second name.
 */
package com.dorvono.peppersdk.model.common;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.Map;

import util.ErrorCodes;

public class OperationResult {

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("href")
    private String href;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * This is a primitive, so it stays 0 when the reply omits etaMs.
     */
    @SerializedName("etaMs")
    private long etaMs;

    @SerializedName("resultId")
    private String resultId;

    @SerializedName("resultHref")
    private String resultHref;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("errorData")
    private Map<String, Object> errorData;

    /**
     * Read from the JSON key isRetryable, and false when that key is absent.
     */
    @SerializedName("isRetryable")
    private boolean retryable;


    public final String getErrorCode() {
        return this.errorCode;
    }

    public final Map getErrorData() {
        return this.errorData;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final long getEtaMs() {
        return this.etaMs;
    }

    public final String getId() {
        return this.id;
    }

    // 1 = PENDING, 2 = ERROR, 3 = DONE; unknown statuses count as ERROR
    public final int getStatusValue() {
        // The codes are checked in the order ErrorCodes.values(3) yields them. Matching is exact
        // and case-sensitive through TextUtils.equals, so "DONE" gives 3, while "done" or a null
        // status matches nothing and falls through to 2.
        for (int statusInt : ErrorCodes.values(3)) {
            switch (statusInt) {
                case 1:
                    if (TextUtils.equals(this.status, "PENDING")) return statusInt;
                    break;
                case 2:
                    if (TextUtils.equals(this.status, "ERROR")) return statusInt;
                    break;
                case 3:
                    if (TextUtils.equals(this.status, "DONE")) return statusInt;
                    break;
                default:
                    // Any code other than 1, 2 or 3 reaches throw null, which throws
                    // NullPointerException.
                    throw null;
            }
        }

        return 2;
    }

    public final String getResultId() {
        return resultId;
    }

    /** For an order operation (open or join a tab), the id of the order; null until it has one. */
    public final String getOrderId() {
        return resultId;
    }

    public final boolean isRetryable() {
        return this.retryable;
    }
}
