/*
 * Starts one of several asynchronous checkout operations when an RxJava Single is subscribed. kind
 * picks the operation, and target and payload are cast to the types that operation needs. Kinds 6,
 * 5 and 2 park the emitter on a helper through a weak reference, so that a later activity result
 * or Stripe callback can complete it. Kind 4 hands the emitter to permission callbacks, and kind 1
 * runs a Stripe payment-method task on an IO coroutine scope. Kinds 3 and 0, and any unlisted
 * kind, show a non-cancelable confirmation dialog whose buttons complete the emitter. Most
 * branches register a Cancellable built from their helper, scope or dialog, which RxJava runs on
 * disposal.
 */
package app.checkout.flow

import android.content.IntentSender
import android.text.SpannableStringBuilder
import authentication.PaymentAuthenticator
import codeentry.DialogResultCallback
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.stripe.android.model.PaymentMethodCreateParams
import common.ActionFunction
import app.dialogs.DialogType as ConfirmDialogType
import app.util.DialogFactory
import app.placeholder.Placeholder
import googlepay.GooglePayHelper
import helpers.LocationPermissionHelper
import helpers.LocationSettingsHelper
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import app.navigation.Navigator
import origins.RequestOrigin
import paymentui.PaymentFragment
import stripe.CreatePaymentMethodTask
import stripe.ReleaseCancellable
import com.stripe.android.Stripe

/**
 * Each branch casts target and payload without checks, so a mismatch with kind fails with
 * ClassCastException when subscribe runs.
 */
class SingleDispatcher(val kind: Int, val target: Any, val payload: Any)
    : SingleOnSubscribe<Any> {
    /**
     * Declared for the kind 5 branch, where startResolutionForResult can throw
     * SendIntentException.
     */
    @Throws(IntentSender.SendIntentException::class)
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            6 -> {
                // A WeakReference keeps the helper from holding the emitter, and the subscriber
                // behind it, alive after they are gone.
                val reference = WeakReference(emitter)
                val payHelper = target as GooglePayHelper
                payHelper.emitterRef = reference
                val task = payHelper.paymentsClient.loadPaymentData(payload as PaymentDataRequest)
                // resolveTask shows the Google Pay sheet, and its result comes back to that
                // activity's onActivityResult under request code 401.
                AutoResolveHelper.resolveTask(task, payHelper.activity, 401)
                emitter.setCancellable(ReleaseCancellable(8, payHelper))
            }
            5 -> {
                val reference = WeakReference(emitter)
                val settingsHelper = target as LocationSettingsHelper
                settingsHelper.emitterRef = reference
                // Here the Cancellable is registered before the resolution starts, so it is
                // already in place if startResolutionForResult throws. The result returns with
                // request code 201.
                emitter.setCancellable(ReleaseCancellable(5, settingsHelper))
                (payload as ResolvableApiException).startResolutionForResult(settingsHelper.activity, 201)
            }
            4 -> {
                val permissionHelper = target as LocationPermissionHelper
                // The permission outcome is delivered through the two callbacks, each holding the
                // emitter and the helper. This branch registers no Cancellable.
                Navigator.requestPermissions(
                        permissionHelper.navigator,
                        arrayOf(payload as RequestOrigin),
                        ActionFunction(25, emitter, permissionHelper),
                        DialogResultCallback(8, emitter, permissionHelper),
                        2,
                )
            }
            3 -> {
                // In this branch target is the message text and payload is the PaymentFragment
                // that shows the dialog.
                val dialogConfirmFirstTimeOrderTip = DialogFactory.create(
                        ConfirmDialogType.DIALOG_CONFIRM_FIRST_TIME_ORDER_TIP,
                        null,
                        null,
                        target as SpannableStringBuilder,
                )
                emitter.setCancellable(
                        DialogCancellable(
                                dialogConfirmFirstTimeOrderTip,
                                1,
                        )
                )
                // Non-cancelable, so back presses and outside taps do not close the dialog without
                // one of the two actions below running.
                dialogConfirmFirstTimeOrderTip.setCancelable(false)
                dialogConfirmFirstTimeOrderTip.positiveAction = (EmitterAction(
                        emitter,
                        2,
                ))
                dialogConfirmFirstTimeOrderTip.negativeAction = (EmitterAction(
                        emitter,
                        3,
                ))
                (payload as PaymentFragment).showDialog(dialogConfirmFirstTimeOrderTip)
            }
            2 -> {
                val reference = WeakReference(emitter)
                val authenticator = target as PaymentAuthenticator
                authenticator.emitterRef = reference
                val activity = authenticator.activity
                // payload is the client secret passed to Stripe. Stripe reports the outcome
                // through the activity, which is why the emitter was stored on the authenticator
                // first.
                authenticator.stripe.handleNextActionForPayment(activity, payload as String)
                emitter.setCancellable(ReleaseCancellable(2, authenticator))
            }
            1 -> {
                // A new Job for each subscription gives this scope its own lifetime. Cancelling it
                // stops only this task.
                val job = kotlinx.coroutines.Job()
                val scope = kotlinx.coroutines.CoroutineScope(job + kotlinx.coroutines.Dispatchers.IO)
                // Null context and start mean the scope's IO dispatcher is used and the task
                // starts at once. The mask 3 marks both parameters as left out.
                launchDefault(
                        scope,
                        null,
                        null,
                        CreatePaymentMethodTask(
                                target as Stripe,
                                payload as PaymentMethodCreateParams,
                                emitter,
                                null,
                        ),
                        3,
                )
                // Registered after launch. Disposing the Single hands the scope to
                // ReleaseCancellable.
                emitter.setCancellable(ReleaseCancellable(0, scope))
            }
            0 -> {
                val location = payload as String
                val fragment = target as OrderStartFragment
                // The message substitutes payload for the "location" placeholder in the string
                // resource.
                val dialogConfirmOTTStart = DialogFactory.create(
                        ConfirmDialogType.DIALOG_CONFIRM_OTT_START,
                        null,
                        null,
                        fragment.getString(
                                R.string.msg_ott_start_payment_dialog,
                                Placeholder("location", location.toString()),
                        ),
                )
                dialogConfirmOTTStart.positiveAction =
                        (EmitterAction(emitter, 0))
                dialogConfirmOTTStart.negativeAction =
                        (EmitterAction(emitter, 1))
                // Set before the dialog is shown, so disposal during display reaches the dialog.
                emitter.setCancellable(
                        DialogCancellable(
                                dialogConfirmOTTStart,
                                0,
                        )
                )
                dialogConfirmOTTStart.setCancelable(false)
                val childFragmentManager = fragment.childFragmentManager
                // show can throw IllegalStateException, for example once the fragment manager has
                // saved its state. tryOnError delivers the error only if the emitter is not yet
                // disposed, so the global RxJava error handler is not triggered.
                try {
                    dialogConfirmOTTStart.show(childFragmentManager, "dialog")
                } catch (ex: IllegalStateException) {
                    emitter.tryOnError(ex)
                }
            }
            else -> {
                // Used for every kind not matched above. It is the same confirmation as kind 0,
                // shown from BillMainActivity with its own action and cancellable codes.
                val location = payload as String
                val activity = target as BillMainActivity
                val dialogConfirmOTTStart = DialogFactory.create(
                        ConfirmDialogType.DIALOG_CONFIRM_OTT_START,
                        null,
                        null,
                        activity.getString(
                                R.string.msg_ott_start_payment_dialog,
                                Placeholder("location", location.toString()),
                        ),
                )
                dialogConfirmOTTStart.positiveAction =
                        (EmitterAction(emitter, 11))
                dialogConfirmOTTStart.negativeAction =
                        (EmitterAction(emitter, 12))
                emitter.setCancellable(
                        DialogCancellable(
                                dialogConfirmOTTStart,
                                6,
                        )
                )
                dialogConfirmOTTStart.setCancelable(false)
                activity.showDialog(dialogConfirmOTTStart)
            }
        }
    }

}

/**
 * Starts [block] in [scope], like CoroutineScope.launch: a null [context] or [start] means the
 * default (the scope's context, started at once); [defaults] is the mask of the parameters that
 * were left out.
 */
private fun launchDefault(
    scope: kotlinx.coroutines.CoroutineScope,
    context: kotlin.coroutines.CoroutineContext?,
    start: kotlinx.coroutines.CoroutineStart?,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
): kotlinx.coroutines.Job = scope.launch(
    context ?: kotlin.coroutines.EmptyCoroutineContext,
    start ?: kotlinx.coroutines.CoroutineStart.DEFAULT,
    block,
)

/** The Google Pay sheet's pending emitter, which its activity result completes. */
@Suppress("UNCHECKED_CAST")
private var GooglePayHelper.emitterRef: WeakReference<SingleEmitter<Any>>?
    get() = pendingEmitter as WeakReference<SingleEmitter<Any>>?
    set(value) { synchronized(this) { pendingEmitter = value as WeakReference<SingleEmitter<com.google.android.gms.wallet.PaymentData>>? } }

/** The settings resolution's pending emitter, which its activity result completes. */
@Suppress("UNCHECKED_CAST")
private var LocationSettingsHelper.emitterRef: WeakReference<SingleEmitter<Any>>?
    get() = pendingEmitter as WeakReference<SingleEmitter<Any>>?
    set(value) { pendingEmitter = value as WeakReference<SingleEmitter<Boolean>>? }

/** The activity the settings resolution is started from. */
private val LocationSettingsHelper.activity: android.app.Activity get() = lifecycle

/** The activity Stripe's next action is started from. */
private val PaymentAuthenticator.activity: androidx.appcompat.app.AppCompatActivity get() = lifecycleOwner

/** The navigator the permission request is made through. */
private val LocationPermissionHelper.navigator: Navigator get() = navigationCallback
