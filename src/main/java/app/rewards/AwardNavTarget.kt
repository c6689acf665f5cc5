package app.rewards

/**
 * Which page the reward details sheet shows; [RewardDetailsViewModel.dispatcherFlow] starts at
 * [MAIN], the award's own details.
 */
enum class AwardNavTarget {
    MAIN,
}
