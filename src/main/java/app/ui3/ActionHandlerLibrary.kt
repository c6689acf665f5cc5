/*
 * Each instance does one of four jobs, picked by which interface method is called, and casts
 * target and payload to the types that method needs, so it only works when built for that method.
 * apply checks the surfaces of a capture session and returns a failed future or the list itself.
 * then clears a token request's pending entry. attach queues focus and metering work on the
 * controller's executor. onComplete hands the stored intent to its processor.
 */
package app.ui3

import android.content.Intent
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.camera.core.impl.utils.futures.AsyncFunction
import app.pepper.dispatch.DispatchTask
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import helpers.AppHelpers
import io.reactivex.functions.Function
import messaging.RequestTracker
import java.util.ArrayList
import capture.CaptureSession
import capture.FocusController
import collections.KeyedStore
import completer.FutureCompletion
import completer.FutureSource
import core.MeteringOptions
import futures.FailedFuture
import futures.FutureFactory
import messaging.IntentProcessor
import surface.CaptureSurface

/**
 * The library callbacks that R8 merged into ActionHandler: CameraX camera2 internals (the capture
 * session's surface check, the focus and metering start) and Firebase Messaging ones (the token
 * request deduplication, the intent processing on task completion). Never run by the app (the
 * libraries carry their own copies); the app's cases are in ActionHandler.kt.
 */
class ActionHandlerLibrary(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Continuation<Any?, Any>,
    OnCompleteListener<Any?>, FutureSource, AsyncFunction<Any, Any>,
    Function<Any, ListenableFuture<Any>> {
    override fun apply(captureSessionSurfaces: Any): ListenableFuture<Any> {
        val surfaces = captureSessionSurfaces as List<*>
        val session = this.target as CaptureSession
        AppHelpers.logDebug("SyncCaptureSessionBase", "[$session] getSurface...done")

        // A null entry marks a closed surface, and its index picks the matching surface from
        // payload: for [a, null, c], payload[1] is reported. Nulls are checked before emptiness,
        // so only a null-free empty list reaches the IllegalArgumentException branch.
        if (surfaces.contains(null)) {
            val nullIdx = surfaces.indexOf(null)
            @Suppress("UNCHECKED_CAST")
            val closedDeferrable = (this.payload as ArrayList<CaptureSurface>)[nullIdx]
            val e = SurfaceClosedException("Surface closed", closedDeferrable)
            return FailedFuture(1, e)
        } else {
            return if (surfaces.isEmpty()) {
                val e = IllegalArgumentException("Unable to open capture session without surfaces")
                FailedFuture(1, e)
            } else {
                FutureFactory.immediate(surfaces)
            }
        }
    }
    override fun then(token: Task<Any?>): Any {
        val tracker = this.target as RequestTracker
        val key = this.payload as String
        // The entry is removed under the tracker's own lock, and the completed task is returned
        // unchanged, so the caller that chains on it sees the same result.
        synchronized(tracker) {
            @Suppress("UNCHECKED_CAST")
            (tracker.pending as KeyedStore<String, Any?>).remove(key)
            return token
        }
    }

    override fun attach(handler: FutureCompletion): Any? {
        val ci = this.target as FocusController
        // The work runs later on the controller's executor and completes handler there; the
        // returned string only names the operation.
        val r = DispatchTask(ci, handler, this.payload as MeteringOptions, 20)
        ci.executor.execute(r)
        return "startFocusAndMetering"
    }
    override fun onComplete(task: Task<Any?>) {
        (this.target as IntentProcessor).process(this.payload as Intent)
        return
    }
}
