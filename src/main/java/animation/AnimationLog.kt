package animation

/**
 * Marker that names one animation or state variant of a screen by [kind]; screens keep a shared
 * instance in their companion, components receive one by injection, and the avatar flow posts one
 * on the event bus. Two markers are equal when their kinds are.
 */
data class AnimationLog(val kind: Int)
