package rollouts

/**
 * One rollout the device is enrolled in: which rollout ([keyName]) and variant, the parameter it
 * sets with its value, and when the assignment was made.
 */
class RolloutAssignment(
    @JvmField val keyName: String,
    @JvmField val value: String,
    @JvmField val parameterValue: String,
    @JvmField val variantId: String,
    @JvmField val timestamp: Long,
) : RolloutEntry
