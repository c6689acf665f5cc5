package app.provider

import app.service.ManagedService

/** Holds the app's [ManagedService] once it is bound, for anyone who needs it later. */
class ServiceProvider private constructor() {
    @Volatile
    var service: ManagedService? = null

    companion object {
        @JvmField
        val instance = ServiceProvider()
    }
}
