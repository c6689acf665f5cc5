/*
 * Holds the state of one particle: settings fixed at construction, plus speed, spin, frame count,
 * size, alpha and an alive flag that start from fixed defaults.
 */
package app.particles

import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Vector

/**
 * Of the constructor values, only lifeTime can be reassigned.
 */
internal class Particle(
    val position: Vector,
    val color: Int,
    val startScale: Float,
    val scaleRate: Float,
    val shape: Shape,
    var lifeTime: Long,
    val fade: Boolean,
    val acceleration: Vector,
    val minSize: Float,
    val maxSize: Float,
    val rotationSpeed: Float,
    val drag: Float,
) {

    var speed: Float = 0F
    var spin: Float = 0F
    var frameCount: Int = 0

    val velocity = Vector(0f, 0f)
    var size = startScale
    var maxSpeed = 60f
    val gravity = Vector(0f, 0.02f)
    var alpha = 255
    var alive = true
}
