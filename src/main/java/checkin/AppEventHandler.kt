/*
 * Turns two event-bus events into actions on the hosting activity: a retry request becomes a retry
 * dialog that the host shows or queues, and a required version update starts the host's app
 * updater.
 */
package checkin

import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import com.squareup.otto.Bus
import app.request.RetryAction
import app.request.VersionUpdateRequiredEvent
import app.ui.BaseActivity

class AppEventHandler(val dialogHost: BaseActivity<*>, val eventBus: Bus) {
    val versionHandler = LifecycleEventDispatcher(1, this)

    @com.squareup.otto.Subscribe
    fun onOperationRetryAvailableEvent(event: RetryAction) {
        val label = event.label
        // An event with a fallback gets the retry dialog type; one without gets the
        // not-cancellable variant.
        val dialog =
            if (event.fallback != null)
                CustomDialogFragment.newInstance(DialogType.DIALOG_RETRY_OPERATION, null, null, label)
            else
                CustomDialogFragment.newInstance(DialogType.DIALOG_RETRY_OPERATION_NOT_CANCELLABLE, null, null, label)
        // Both buttons share the same event and are told apart only by index, 0 for positive and 1
        // for negative.
        dialog.positiveListener = ButtonClickListener(event, 0)
        dialog.negativeListener = ButtonClickListener(event, 1)
        // The dialog can't be dismissed by back press or an outside touch, so the user must pick a
        // button.
        dialog.setCancelable(false)
        dialogHost.showOrQueueDialog(dialog)
    }

    @com.squareup.otto.Subscribe
    fun onVersionUpdateRequired(event: VersionUpdateRequiredEvent) {
        val updater = dialogHost.appUpdater()
        updater.requestUpdate(null)
    }
}
