package app.provider

import androidx.camera.core.CameraX

/** Holds the app's [ManagedService] once it is bound, for anyone who needs it later. */
class ServiceProvider private constructor() {
    @Volatile
    var service: CameraX? = null

    companion object {
        @JvmField
        val instance = ServiceProvider()
    }
}
