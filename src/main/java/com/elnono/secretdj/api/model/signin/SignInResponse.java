package com.elnono.secretdj.api.model.signin;

import com.elnono.secretdj.api.model.common.SecretDjResponseBase;

/**
 * Reply to a sign-in: on success it carries the user's id, sent with every later request, and the
 * first token the request sig is derived from.
 */
public class SignInResponse extends SecretDjResponseBase {
    /** Null when the sign-in failed. */
    public String userId;
}
