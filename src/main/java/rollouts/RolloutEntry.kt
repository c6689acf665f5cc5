package rollouts

/** An entry of a [RolloutSnapshot], such as a [RolloutAssignment]. */
interface RolloutEntry
