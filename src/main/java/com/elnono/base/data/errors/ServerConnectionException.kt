package com.elnono.base.data.errors

import com.dorvono.peppersdk.model.error.PepperError

/** The backend could not be reached through its gateway (HTTP 502, 503 or 504). */
class ServerConnectionException(message: String?) : PepperError(message)
