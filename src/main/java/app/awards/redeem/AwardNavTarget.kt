package app.awards.redeem

/**
 * What the physical stamp award dialog shows: collecting stamps ([EARN]), spending them ([BURN]) or
 * the help page ([HELP]).
 */
enum class AwardNavTarget {
    EARN,
    BURN,
    HELP,
}
