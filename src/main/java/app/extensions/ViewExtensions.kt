package app.extensions

import android.content.Context
import android.view.View
import app.error.handling.ImageRequests

/**
 * Keeps this view clear of the top window inset (status bar, cut-out), on top of its own padding
 * or margin. Bit 0x1 of [defaultsMask] marks an outer card.
 */
fun View.applyTopInsets(defaultsMask: Int = 0) = ImageRequests.applyTopInsets(this, defaultsMask)

/** Whether the screen is at least 600dp wide, the width from which the app uses tablet layouts. */
fun Context.isTabletWidth(): Boolean = ImageRequests.isTabletWidth(this)
