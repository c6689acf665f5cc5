package app.awards.redeem

/**
 * Mode of the physical stamp card dialog, under the name the stamp request code uses: the same
 * enum as [AwardNavTarget]. The order matters: the stamp request is chosen by ordinal (0 sends
 * REWARD, 1 sends REDEEM).
 */
typealias EarnType = AwardNavTarget
