package com.elnono.secretdj.ui;

/** Implemented by the host activity to show the outcome of a Secret DJ request. */
public interface InformationMessage {
    /**
     * Shows a dialog with {@code title} and {@code message}; {@code venueName} is the venue the
     * request went to, or null when it failed.
     */
    void showInformationDialog(String title, String message, String venueName);
}
