package modules

/**
 * Height class of a banner, in the order of the `bannerHeight` attribute values (0 to 3). The
 * height itself is derived from the measured width by `heightMeasureSpec`.
 */
enum class BannerSize {
    SINGLE,
    DOUBLE,
    FAVOURITE,
    FAVOURITE_LISTING,
}
