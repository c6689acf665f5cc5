package com.elnono.secretdj.callbacks;

/** Told how a check-in requested by the Secret DJ screens ended. */
public interface SDJCheckInResponseCallback {
    void onSuccess();

    void onFail(String reason);
}
