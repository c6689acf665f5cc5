package com.elnono.secretdj.api.model.common;

/**
 * Fields every Secret DJ reply carries: whether the call succeeded, a message to show when it did
 * not, and the rolling token the next signed request is derived from.
 */
public class SecretDjResponseBase {
    public boolean success;

    public String message;

    /** May be null or empty when the server does not roll the token. */
    public String token;
}
