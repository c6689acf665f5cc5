package banners

import android.view.View.MeasureSpec
import kotlin.math.roundToInt
import modules.BannerSize

/**
 * An exact height spec for a banner of this size laid out [width] pixels wide: a single banner is
 * a third of the width tall and a double one two thirds; favourites are half the width tall, and
 * their listing cards three quarters.
 */
fun BannerSize.heightMeasureSpec(width: Int): Int {
    val ratio = when (this) {
        BannerSize.SINGLE -> 1f / 3f
        BannerSize.DOUBLE -> 2f / 3f
        BannerSize.FAVOURITE -> 0.5f
        BannerSize.FAVOURITE_LISTING -> 0.75f
    }
    return MeasureSpec.makeMeasureSpec((width * ratio).roundToInt(), MeasureSpec.EXACTLY)
}

/**
 * The height spec of a banner carousel laid out [width] pixels wide: a rectangle-shaped module
 * sizes each banner by the width of one page ([itemsOnScreen] pages share the width, one when not
 * given); any other shape sizes it by the whole width. [size] gives the height-to-width ratio.
 */
fun bannerHeightMeasureSpec(shape: types.ItemShape, size: BannerSize, itemsOnScreen: Int?, width: Int): Int {
    val pages = (itemsOnScreen ?: 1).coerceAtLeast(1)
    return when (shape) {
        types.ItemShape.RECTANGLE -> size.heightMeasureSpec(width / pages)
        else -> size.heightMeasureSpec(width)
    }
}
