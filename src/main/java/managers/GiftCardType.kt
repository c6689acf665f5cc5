package managers

/** The tenant's gift card provider, under the name the bill reads it; UNDEFINED when none is set up. */
typealias GiftCardType = GiftCardProvider

