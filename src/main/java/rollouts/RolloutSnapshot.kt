package rollouts

/** The full set of rollout assignments at one moment, as handed to the crash reporter. */
class RolloutSnapshot(@JvmField val entries: List<RolloutEntry>)
