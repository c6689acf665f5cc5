/*
 * Turns position descriptions and variations into concrete numbers, taking every random draw from
 * the one Random held by the factory.
 */
package app.particles

import android.graphics.Rect
import app.particles.position.ActivityExtensions
import app.math.MathHelper
import app.particles.position.AbsolutePoint
import app.particles.position.PointRange
import app.particles.position.RelativePoint
import app.particles.position.Variation
import java.util.Random

internal class ParticleFactory(
    val emitterConfig: EmitterConfig,
    val spawnRate: Float,
) {

    val random: Random = Random()
    var timer: Float = 0F
    var spawnAccumulator: Float = 0F

    fun resolveVector(vector: ActivityExtensions, bounds: Rect): AbsolutePoint {
        return when (vector) {
            is AbsolutePoint -> AbsolutePoint(vector.x, vector.y)
            is RelativePoint -> {
                // A relative point is a fraction of the bounds' size, so 0.5 against a 1080-wide
                // rect gives x = 540; bounds.left and bounds.top are not added.
                val x = bounds.width().toFloat() * vector.x.toFloat()
                val y = bounds.height().toFloat() * vector.y.toFloat()
                AbsolutePoint(x, y)
            }
            is PointRange -> {
                // Both ends resolve recursively, so ranges may nest, and x and y each take their
                // own random draw.
                val min = resolveVector(vector.start, bounds)
                val max = resolveVector(vector.end, bounds)
                AbsolutePoint(
                    MathHelper.lerp(max.x, min.x, random.nextFloat(), min.x),
                    MathHelper.lerp(max.y, min.y, random.nextFloat(), min.y)
                )
            }
        }
    }

    fun randomRange(range: Variation): Float {
        if (!range.enabled) return 0f
        val rand = (random.nextFloat() * 2f - 1f) // [-1, 1)
        // Yields base plus up to plus or minus variance times base, e.g. base 10 and variance 0.2
        // give a value in [8, 12); a disabled variation gives 0, not base.
        return range.variance * range.base * rand + range.base
    }
}
