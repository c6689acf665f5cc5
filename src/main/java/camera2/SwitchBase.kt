package camera2

import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

/**
 * Follows the capture results after a focus-and-metering request until autofocus settles. With
 * autofocus in use ([isAfController]) and triggered, the request ends when the lens locks, in
 * focus or not; otherwise the first result ends it as a success. [sessionUpdateId] is the session
 * update the request was made with. [onCaptureResult] returns true once the request is done, and
 * the listener can then be removed.
 */
class SwitchBase(
    private val focusMetering: LocationCombineTransform,
    private val isAfController: Boolean,
    val sessionUpdateId: Long,
) {
    private var focused = false

    fun onCaptureResult(result: TotalCaptureResult): Boolean {
        val afState = result.get(CaptureResult.CONTROL_AF_STATE)
        if (!isAfController || !focusMetering.afTriggered || afState == null) {
            focused = true
            focusMetering.focusCompleted = true
        } else if (focusMetering.focusResult == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
            when (afState) {
                CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> {
                    focused = true
                    focusMetering.focusCompleted = true
                }
                CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> {
                    focused = false
                    focusMetering.focusCompleted = true
                }
            }
        }
        if (focusMetering.focusCompleted) {
            focusMetering.completeFocus(focused)
            return true
        }
        if (afState != null) focusMetering.focusResult = afState
        return false
    }
}
