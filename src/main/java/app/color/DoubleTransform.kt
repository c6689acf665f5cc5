package app.color

/** A transfer function of a colour space: maps one colour component to another. */
fun interface DoubleTransform {
    fun applyGamma(value: Double): Double
}
