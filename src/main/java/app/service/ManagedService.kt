package app.service

import androidx.camera.core.CameraX
import com.google.common.util.concurrent.ListenableFuture

/** The camera service the app binds once and shares through ServiceProvider. */
typealias ManagedService = CameraX

/** Completes once the camera service has finished initializing. */
val ManagedService.initFuture: ListenableFuture<Void>
    get() = initializeFuture
