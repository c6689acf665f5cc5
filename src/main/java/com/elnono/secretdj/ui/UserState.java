package com.elnono.secretdj.ui;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDj;

/** What the Secret DJ screens need from the activity hosting them. */
public interface UserState {
    /** The signed-in Secret DJ client. */
    SecretDj getSecretDj();

    /** The venue the user is at. */
    Profile getProfile();

    /** The host app's styling for the screens. */
    UIDecorator getUiDecorator();
}
