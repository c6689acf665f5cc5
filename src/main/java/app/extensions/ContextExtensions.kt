package app.extensions

import android.content.Context
import android.graphics.Rect
import app.error.handling.ImageRequests

/** Bounds of the current window, or of the whole display before Android 11. */
fun Context.getScreenBounds(): Rect = ImageRequests.getScreenBounds(this)
