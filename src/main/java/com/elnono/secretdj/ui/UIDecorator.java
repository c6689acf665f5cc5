package com.elnono.secretdj.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnono.secretdj.ui.custom_views.RoundedFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Styles the Secret DJ screens in the host app's theme; the host activity provides it. */
public interface UIDecorator {
    /** Styles a screen title. */
    void decorateTitle(TextView title);

    /** Styles text drawn over an image, giving it a readable background. */
    void decorateTextWithBackground(TextView text);

    /** Rounds the corners of a row or card. */
    void setCorners(RoundedFrameLayout view);

    void decoratePrimaryCta(Button button);

    void decorateSecondaryCta(Button button);

    /** Colours the collapsing header, its back button and the app bar behind it. */
    void decorateCollapsingToolbar(CollapsingToolbarLayout toolbar, View backButton, AppBarLayout appBar);
}
