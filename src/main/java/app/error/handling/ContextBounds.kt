package app.error.handling

import android.content.Context
import android.graphics.Rect

/** The bounds of the screen this context shows on (see [ImageRequests.getScreenBounds]). */
val Context.screenBounds: Rect
    get() = ImageRequests.getScreenBounds(this)

/** The screen bounds with the width limited for wide screens (see [ImageRequests.getConstrainedBounds]). */
val Context.constrainedBounds: Rect
    get() = ImageRequests.getConstrainedBounds(this)
