package com.elnono.secretdj.callbacks;

/** Told when the Secret DJ screens need the user's credentials to sign in. */
public interface SDJCredentialRequestCallback {
    void onCredentialsRequested();
}
