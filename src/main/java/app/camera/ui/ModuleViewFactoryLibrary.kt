package app.camera.ui

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.FutureChain
import camera.util.LazyUtils
import app.camera.futures.FutureTransforms
import app.camera.futures.ReadyFuture
import androidx.camera.core.impl.utils.futures.ListFuture
import app.camera.opener.SessionOpener
import app.camera.quirks.RepeatingRequestQuirk
import app.camera.threading.InlineExecutor

/**
 * The CameraX camera2 internals that R8 merged into ModuleViewFactory: a capture session opener
 * that waits for the repeating request (constructor taking Quirks) and the session opening chain
 * (companion). Never run by the app (CameraX carries its own copies); the app's module view factory
 * is in ModuleViewFactory.kt.
 */
class ModuleViewFactoryLibrary {
    val hasPreorder: Boolean

    val host: Any
    val dataSource: Any
    val config: Any
    var state: Any? = null

    // Camera mode: only waits for the repeating request to start when the quirk is present.
    constructor(quirks: Quirks) {
        // In camera mode config is a bare object, so casting it to TenantConfig would fail.
        config = Any()
        host = AwardsViewModel(0, this)
        hasPreorder = quirks.contains(RepeatingRequestQuirk::class.java)
        if (hasPreorder) {
            // CallbackAdapter kind 0 routes setSession to this factory, which writes the capture
            // event into state.
            dataSource = LazyUtils.futureOf(CallbackAdapter(0, this))
        } else {
            // Without the quirk there is nothing to wait for, so dataSource is an
            // already-completed future.
            dataSource = ReadyFuture.EMPTY
        }
    }

    companion object {
        @JvmStatic
        fun openCaptureSession(
            device: CameraDevice,
            outputConfig: SessionConfig,
            outputs: List<*>,
            surfaces: ArrayList<*>,
            opener: SessionOpener
        ): FutureChain {
            // Every element of surfaces must be a DeferrableSurface, or the cast throws
            // ClassCastException.
            val surfaceFutures = ArrayList<Any?>()
            for (surface in surfaces) {
                surfaceFutures.add((surface as DeferrableSurface).getSurfaceFuture())
            }
            // ListFuture gets a copy of the collected surface futures.
            val chain = FutureChain.from(
                ListFuture(ArrayList(surfaceFutures), false, CameraXExecutors.directExecutor())
            )
            val openFunction = OpenSessionFunction(opener, device, outputConfig, outputs)
            val executor: InlineExecutor = CameraXExecutors.directExecutor()
            // OpenSessionFunction runs only after the surface list future completes. The direct
            // executor runs it on the thread that completes that future.
            return FutureTransforms.transformAsync(chain, openFunction, executor)
        }
    }
}
