package app.rewards

/** The page of the reward details sheet, as the award flows pair it with the award. */
typealias RewardEntry = AwardNavTarget
