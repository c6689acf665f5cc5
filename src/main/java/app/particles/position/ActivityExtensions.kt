package app.particles.position

/**
 * A point of a particle emitter's area: an [AbsolutePoint] in pixels, a [RelativePoint] as
 * fractions of the bounds, or a [PointRange] between two such points. ParticleFactory resolves
 * any of them into an absolute point against the current bounds.
 */
interface ActivityExtensions
