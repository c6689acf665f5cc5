package app.animation

/** Maps an animation progress between 0 and 1 to the scale progress drawn at that point. */
fun interface ScaleInterpolator {
    fun interpolate(input: Float): Float
}
