package camera2

/**
 * Timer of a focus-and-metering request, scheduled with the request's [timeoutId]. Kind 0 is the
 * focus timeout: the request ends unfocused. Kind 1 is the auto-cancel: the metering regions are
 * dropped. Either does nothing once a newer request has started.
 */
class ResumedFragmentBlock(
    val kind: Int,
    private val timeoutId: Long,
    private val focusMetering: LocationCombineTransform,
) : Runnable {

    override fun run() {
        if (timeoutId != focusMetering.focusTimeoutCounter) return
        if (kind == 0) {
            focusMetering.completeFocus(false)
        } else {
            focusMetering.cancelFocusAndMetering()
        }
    }
}
