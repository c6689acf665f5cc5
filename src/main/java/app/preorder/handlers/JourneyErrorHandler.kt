/*
 * Shows a journey error's message on an activity passed at call time. Action code 0 reads the
 * error as a FatalError and opens a blocking dialog; any other code reads it as a GeneralError and
 * passes it to the activity's error display.
 */
package app.preorder.handlers

import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

import app.dialogs.DialogType
import app.util.DialogFactory

import kotlin.jvm.functions.Function1

class JourneyErrorHandler(
    val error: PreOrderUseCase.JourneyError,
    val action: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (action) {
            0 -> {
                // A journey error of any other subtype throws ClassCastException here, as the
                // GeneralError cast below does for the other codes.
                val message = (error as PreOrderUseCase.JourneyError.FatalError).errorMessage
                val activity = p1 as PreOrderOC2Activity
                val dialog = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, message)
                dialog.buttonOneListener = DialogButtonListener(activity, 2)
                dialog.isCancelable = false
                activity.showOrQueueDialog(dialog)
            }

            else -> {
                val message = (error as PreOrderUseCase.JourneyError.GeneralError).errorMessage
                val activity = p1 as PreOrderOC2Activity
                activity.showError(message)
            }
        }

        return Unit
    }
}
