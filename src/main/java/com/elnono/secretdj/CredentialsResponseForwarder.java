/*
 * SDJCredentialsResponseCallback that forwards each response to one target chosen by kind. For
 * kind 0, it goes to SecretDJCommunicator.notifyCredentialsResponse, which calls every registered
 * response callback; for any other value, it goes to
 * SecretDjAccountManager.handleCredentialsResponse.
 */
package com.elnono.secretdj;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDjAccountManager;
import com.elnono.secretdj.api.SecretDjCredentials;
import com.elnono.secretdj.api.UiSettings;
import com.elnono.secretdj.callbacks.SDJCredentialsResponseCallback;

public final class CredentialsResponseForwarder implements SDJCredentialsResponseCallback {
    public final int kind;
    public final Object target;

    public CredentialsResponseForwarder(int i, Object secretDJCommunicator) {
        this.kind = i;
        this.target = secretDJCommunicator;
    }

    @Override
    public final void onResponse(SecretDjCredentials creds, Profile profile, UiSettings settings) {
        switch (this.kind) {
            case 0:
                // The target must match kind, a SecretDJCommunicator for 0 and a
                // SecretDjAccountManager otherwise, or the cast throws ClassCastException.
                SecretDJCommunicator.notifyCredentialsResponse((SecretDJCommunicator) this.target, creds, profile, settings);
                return;
            default:
                SecretDjAccountManager.handleCredentialsResponse((SecretDjAccountManager) this.target, creds, profile, settings);
                return;
        }
    }
}
