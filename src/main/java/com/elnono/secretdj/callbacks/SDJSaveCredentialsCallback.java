package com.elnono.secretdj.callbacks;

/** Told to keep the credentials the user entered for Secret DJ: their email and phone number. */
public interface SDJSaveCredentialsCallback {
    void onSave(String email, String phone);
}
