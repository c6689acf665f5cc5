package com.elnono.secretdj.callbacks;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDjCredentials;
import com.elnono.secretdj.api.UiSettings;

/** Receives the Secret DJ credentials, the user's venue profile and the host app's UI settings. */
public interface SDJCredentialsResponseCallback {
    void onResponse(SecretDjCredentials credentials, Profile profile, UiSettings settings);
}
