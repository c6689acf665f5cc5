package app.optin

import app.optin.model.OptInType

/** A command to the screen: prompt the user to opt in to [type]. */
data class OptInRequest(val type: OptInType)
