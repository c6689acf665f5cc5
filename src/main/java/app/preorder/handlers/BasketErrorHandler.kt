/*
 * Shows a basket calculation error's message on an activity passed at call time. The action code
 * given at construction picks how: code 0 opens a blocking dialog, and every other code passes the
 * message to the activity's error display.
 */
package app.preorder.handlers

import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

import app.dialogs.DialogType
import app.util.DialogFactory

import kotlin.jvm.functions.Function1

class BasketErrorHandler(
    val error: PreOrderUseCase.JourneyError.BasketCalculationError,
    val action: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (action) {
            0 -> {
                val message = error.errorMessage
                val activity = p1 as PreOrderOC2Activity
                val dialog = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, message)
                // The dialog is not cancelable, so it closes only through this first-button
                // listener.
                dialog.buttonOneListener = DialogButtonListener(activity, 2)
                dialog.isCancelable = false
                activity.showOrQueueDialog(dialog)
            }

            else -> {
                val message = error.errorMessage
                val activity = p1 as PreOrderOC2Activity
                activity.showError(message)
            }
        }

        return Unit
    }
}
