/*
 * Runs one deferred action, chosen by actionType, against a target and a flag captured at
 * construction. Code 0 hides the dialog's stamp hint. Code 1 resolves a pending location prompt
 * with OtherLocationSelected. Any other code, which the secondary constructor always uses, either
 * proceeds with the module action or first asks for notification permission. Every path returns
 * Unit.
 */
package app.awards.redeem

import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.analytics.AnalyticsTracker
import app.home2.CallbackAdapter
import app.home2.CtaResultHandler
import app.home2.ModuleActionHandler
import app.util2.isVisible
import app.util2.setVisible
import callbacks.Callback
import checkin.PermissionType
import checkin.OtherLocationSelected
import io.reactivex.SingleEmitter
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign

class DeferredAction(
    private val target: Any,
    private val flag: Boolean,
    private val actionType: Int,
) : Callback {

    /**
     * Builds code 2 with the handler as the target, so invoke takes the else branch.
     */
    constructor(flag: Boolean, handler: ModuleActionHandler) : this(handler, flag, 2)

    override fun invoke(): Any {
        val unit = Unit
        val target = this.target
        val flag = this.flag
        when (actionType) {
            0 -> {
                val dialog = target as PhysicalStampAwardDialog
                val textView = dialog.binding.stampOverlayText
                val visible = isVisible(textView)
                // Nothing happens when the hint is already hidden; the flag only decides whether
                // the hide is animated through a delayed transition on its parent.
                if (visible) {
                    if (flag) {
                        TransitionManager.beginDelayedTransition(
                            dialog.binding.stampOverlayText.parent as ViewGroup,
                            null,
                        )
                    }
                    val textView2 = dialog.binding.stampOverlayText
                    setVisible(textView2, false)
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val emitter = target as SingleEmitter<Any>
                // A disposed emitter is left alone, so neither the success value nor the analytics
                // event is sent after the subscriber has gone.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(OtherLocationSelected)
                    if (flag) {
                        AnalyticsTracker.logEvent("Prompted_Checkin_Other_Location_Tapped")
                    }
                }
            }

            else -> {
                val handler = target as ModuleActionHandler
                // With flag false, permission is requested and the subscription joins the
                // handler's disposables so it is released with them; errors go to an empty
                // consumer and are dropped.
                if (!flag) {
                    handler.disposables +=
                        handler.permissionsManager.requestPermission(
                            PermissionType.NOTIFICATION,
                            null,
                            PermissionType.NOTIFICATION.settingsDialogType,
                        ).subscribe(
                            CallbackAdapter(
                                19,
                                CtaResultHandler(handler, 16),
                            ),
                            Functions.emptyConsumer(),
                        )
                    // Returns before proceed, leaving what follows to the subscription's success
                    // handler.
                    return unit
                }
                handler.proceed()
            }
        }
        return unit
    }
}

/** The hint shown over the stamp area until a stamp is detected (the dialog's stamp text). */
private val binding.DialogPhysicalStampAwardBinding.stampOverlayText: android.widget.TextView
    get() = stampText
