package app.awards.redeem

/**
 * Mode of the physical stamp card dialog: collect a stamp, redeem the card, or show help. The
 * order matters: the stamp request is chosen by ordinal (0 sends REWARD, 1 sends REDEEM).
 */
enum class EarnType {
    EARN,
    BURN,
    HELP,
}
