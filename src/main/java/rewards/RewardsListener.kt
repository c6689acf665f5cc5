package rewards

/** Marks the fragment graph as able to inject the rewards screens' fragments. */
interface RewardsListener
