package com.elnono.secretdj.ui;

/** Implemented by the host activity to show a progress indicator while a Secret DJ request runs. */
public interface UIProgress {
    void showProgress();

    void hideProgress();
}
