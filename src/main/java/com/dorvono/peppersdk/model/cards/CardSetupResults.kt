package com.dorvono.peppersdk.model.cards

/** The response of a finished card setup: [cardId] names the card it saved on the user. */
fun CardSetupResponse(cardId: String): CardSetupResponse = CardSetupResponse.ofCard(cardId)
