package app.camera

import android.hardware.camera2.TotalCaptureResult

/** A capture request waiting in [RequestTracker.pending] for the capture result it belongs to. */
fun interface PendingRequest {

    /** True when [result] is the result this request waits for. */
    fun matches(result: TotalCaptureResult): Boolean
}
