package com.dorvono.peppersdk.model.error;

/**
 * An error answer of the backend: its HTTP status and message. It is a {@link PepperError}, an error
 * whose message is fit to show the user, as the screens that show the backend's refusals read it.
 */
public class HttpError extends PepperError {
    public int statusCode;

    public HttpError(String message) {
        super(message);
    }

    public final int getCode() {
        return statusCode;
    }
}
