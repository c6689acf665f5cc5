package app.particles.position

/**
 * A particle property that varies around [base] by up to [variance] of it either way, e.g. base 10
 * with variance 0.2 spans 8 to 12. A disabled variation yields 0.
 */
data class Variation(val base: Float, val variance: Float, val enabled: Boolean = true)
