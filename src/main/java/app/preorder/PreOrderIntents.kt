package app.preorder

/** Builds the intents that open the ordering screen. */
typealias PreOrderIntents = app.intents.OrderIntentFactory
