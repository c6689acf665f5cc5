package com.elnono.secretdj.api

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The tenant's look, handed to the Secret DJ screens: the app [icon] (0 when the app has none) and
 * its colours.
 */
class UiSettings(
    @DrawableRes val icon: Int,
    @ColorInt val secondaryTextColor: Int,
    @ColorInt val primaryTextColor: Int,
    @ColorInt val tertiaryTextColor: Int,
    @ColorInt val infoTextColor: Int,
    @ColorInt val hyperLinkColor: Int,
    @ColorInt val dividerColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val accentColor: Int,
    @ColorInt val surfaceColor: Int,
    @ColorInt val titleTextColor: Int,
    @ColorInt val buttonColor: Int,
    @ColorInt val buttonTextColor: Int,
    @ColorInt val highlightColor: Int,
    @ColorInt val errorColor: Int
) : java.io.Serializable
