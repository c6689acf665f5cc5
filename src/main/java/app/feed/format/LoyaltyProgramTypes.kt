package app.feed.format

import wallet.model.LoyaltyProgramType

/** Loyalty programs whose activity entries get their own wording: stamp cards and points. */
val supportedLoyaltyProgramTypes: List<LoyaltyProgramType> = listOf(
    LoyaltyProgramType.STAMP_CARD,
    LoyaltyProgramType.PSEUDO_CURRENCY,
)
