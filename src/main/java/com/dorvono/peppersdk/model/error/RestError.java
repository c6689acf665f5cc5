/*
 * An HTTP error model, read from a JSON error body or built in code. The message and the error
 * code each accept two JSON key names, and errorData is kept as a map. getMessage joins the
 * message and the code into one display string.
 */
package com.dorvono.peppersdk.model.error;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RestError extends HttpError {

    @SerializedName(value = "message", alternate = {"errorMessage"})
    private final String message;

    @SerializedName(value = "errorCode", alternate = {"code"})
    private final String errorCode;

    @SerializedName("errorData")
    private final Map<String, Object> additionalData;

    public RestError(int code, String message) {
        this(code, message, null);
    }

    public RestError(int code, String message, String errorCode) {
        this(code, message, errorCode, null);
    }

    public RestError(int code, String message, String errorCode, Map<String, Object> additionalData) {
        super(message);
        // statusCode is inherited from HttpError, which the super call above gives only the
        // message.
        this.statusCode = code;
        this.message = message;
        this.additionalData = additionalData;
        this.errorCode = errorCode;
    }

    public RestError() {
        // With no arguments the error gets status -1 and the message "Unknown error".
        this(-1, "Unknown error");
    }

    public final Map getAdditionalData() {
        return additionalData;
    }

    /**
     * The error's extra data ("errorData"), keyed by name; null when the server sent none.
     */
    public final Map<String, Object> getDetails() {
        return additionalData;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getMessage() {
        // The code is appended only when the message does not already contain it. "Bad card" with
        // code "E42" gives "Bad card\n\nCode: E42". "E42: Bad card" stays as it is. A null message
        // gives "Code: E42", and with both null the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (message != null) builder.append(message);
        if (message != null && errorCode != null) {
            if (!message.contains(errorCode)) builder.append("\n\n");
        }
        if (errorCode != null) {
            if(message == null || !message.contains(errorCode)) builder.append("Code: ").append(errorCode);
        }

        return builder.toString();
    }
}
