package events

/** Posted once the user's external loyalty account has been created, so award modules reload. */
class ExternalLoyaltyAccountCreatedEvent
