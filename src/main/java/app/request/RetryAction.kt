/*
 * Dialog button with an optional label, handing its retry and optional fallback runnables to
 * BaseDialogButton.
 */
package app.request

class RetryAction(
    val label: String?,
    val retryTrigger: Runnable,
    val fallback: Runnable?
) : app.events.BaseDialogButton(retryTrigger, fallback) {
}
