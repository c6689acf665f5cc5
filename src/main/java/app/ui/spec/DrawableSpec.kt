package app.ui.spec

import app.feature.FeatureFlag

/**
 * What a recorded drawing looks like: the [colors] it paints with and the [FeatureFlag]s that
 * describe it (for example whether it can be rendered at all).
 */
class DrawableSpec(
    @JvmField val colors: IntArray,
    private val flags: Set<FeatureFlag>,
) {
    /** A renderable plain fill of [fillColor], e.g. the background of a run of text. */
    constructor(fillColor: Int) : this(intArrayOf(fillColor), setOf(FeatureFlag.RENDERABLE))

    fun has(flag: FeatureFlag): Boolean = flag in flags
}
