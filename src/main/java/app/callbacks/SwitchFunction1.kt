/*
 * Builds one-argument callbacks, with the branch picked by `caseIndex` and the argument cast to
 * that branch's type on each call. Many branches just print a throwable's stack trace, as error
 * handlers for reactive streams. Others map stream values: they delay loading flags, derive order
 * identifier types from tenant settings, read flags out of `ValueHolder` pairs, and format bytes
 * as hex. The rest move the user on from the boot, onboarding, credential and start-tab screens,
 * or log analytics events. An index with no branch does not throw: it falls into the final branch,
 * which treats the argument as an OnboardingFragment.
 */
package app.callbacks

import android.os.Build
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import app.analytics.AnalyticsTracker
import app.misc.BootHost
import app.misc.BootNavigator
import app.misc.BootVersionCheck
import app.checkout.flow.ConstantOrSelectAction
import app.checkout.flow.LoyaltyProgramType
import app.dialogs.DialogType
import app.util.DialogFactory
import dranolio.DranoLioFragment
import app.core.MultiAdapter
import app.onboarding.OnboardingFragment
import orders.OrderIdentifierType
import app.payments.PaymentIntentId
import app.camera.ui.CallbackAdapter
import app.payment.dialogs.PaymentSheet
import app.signup.google.GoogleSignInDialog
import app.ui.lambdas.ActionTarget
import app.utils.hideCurrentKeyboard
import common.ValueHolder
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.dorvono.peppersdk.model.settings.TenantSettings
import com.stripe.android.model.PaymentIntent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import java.util.concurrent.TimeUnit

/**
 * Unlike SwitchFunction0, this holds no target; everything the branch needs arrives through `p1`.
 */
class SwitchFunction1(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {

        1 -> {
            val throwable = p1 as Throwable
            // `printStackTrace` returns Unit, so these error branches return Unit.
            throwable.printStackTrace()
        }

        2 -> {
            val throwable = p1 as Throwable
            throwable.printStackTrace()
        }

        3 -> {
            val throwable = p1 as Throwable
            throwable.printStackTrace()
        }

        4 -> {
            val throwable = p1 as Throwable
            throwable.printStackTrace()
        }

        5 -> {
            val credentialFragment = p1 as AddSecondaryCredentialFragment
            // The keyboard is hidden only if the fragment still has an activity; `dismissed` is
            // set either way before the success dialog is built.
            credentialFragment.activity?.hideCurrentKeyboard()
            credentialFragment.dismissed = true

            val newFragment = DialogFactory.create(
                DialogType.DIALOG_ADD_CREDENTIAL_SUCCESS, null, null, null
            )
            // The dialog cannot be cancelled, so the user must press its button, which
            // `ClickActionListener(3, credentialFragment)` routes back to the credential fragment.
            newFragment.setCancelable(false)
            newFragment.buttonOneListener = ClickActionListener(3, credentialFragment)
            try {
                newFragment.show(credentialFragment.childFragmentManager, "dialog")
            } catch (e: IllegalStateException) {
                // the dialog is skipped when it can no longer be shown
            }
            Unit
        }

        6 -> {
            val t = p1 as Throwable
            t.printStackTrace()
        }

        7 -> {
            val loading = p1 as Boolean
            // Showing the loading state is passed through at once, but hiding it waits: `true`
            // emits immediately, while `false` emits 400 ms later on the computation scheduler.
            // That delayed emission is mapped through `CallbackAdapter(15,
            // ConstantOrSelectAction(false, 0))`.
            if (loading) Observable.just(loading)
                else Observable.timer(400L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .map(CallbackAdapter(15, ConstantOrSelectAction(loading, 0)))
        }

        8 -> {
            val pair = p1 as Pair<*, *>
            val oneTime = pair.first as TenantSettings?
            val loyaltyProgramType = pair.second as LoyaltyProgramType
            // PAT with settings gives the pay-at-table `retrievalBy`, which may itself be null.
            // OTT gives TABLE whatever the settings. PAT without settings, or any other type,
            // gives null, which is wrapped in a ValueHolder rather than returned bare.
            val identifierType = if (loyaltyProgramType == LoyaltyProgramType.PAT && oneTime != null) {
                oneTime.payAtTableSettings?.retrievalBy
            } else if (loyaltyProgramType == LoyaltyProgramType.OTT) {
                OrderIdentifierType.TABLE
            } else {
                null
            }
            ValueHolder(identifierType)
        }

        9 -> {
            // A null pair, or null settings in its second slot, yields false rather than throwing.
            val value = (p1 as ValueHolder<*>).value as Pair<*, *>?
            (value?.second as TenantSettings?)?.orderToTableSettings?.multiPartEnabled ?: false
        }

        10 -> {
            // The `!!` throws NullPointerException when the holder holds no pair or the pair holds
            // no settings.
            val value = (p1 as ValueHolder<*>).value as Pair<*, *>?
            (value?.second as TenantSettings?)!!
        }

        11 -> {
            val count = p1 as Int
            // Only positive counts are true; zero and negatives give false.
            count > 0
        }

        12 -> {
            val bootHost = p1 as BootHost
            val activity = bootHost as BootActivity
            val scope = activity.lifecycleScope
            // Runs the version check on the main dispatcher in the activity's lifecycle scope, so
            // it is cancelled when the activity is destroyed. Branches 12 and 15 differ only in
            // the boolean passed to BootVersionCheck.
            scope.launch(Dispatchers.Main, block = BootVersionCheck(activity, false, null))
            Unit
        }

        13 -> {
            val bootHost = p1 as BootHost
            val activity = bootHost as BootActivity
            // On API 34 and above the navigator is prepared before leaving the screen; below that,
            // the step is skipped.
            if (Build.VERSION.SDK_INT >= 34) {
                BootNavigator.prepare(activity)
            }
            // The boot intent's extras are forwarded to the main screen, and the boot activity
            // then finishes so it does not stay behind it.
            activity.navigator.openMain(activity.intent.extras)
            activity.finish()
        }

        14 -> {
            val bootHost = p1 as BootHost
            val activity = bootHost as BootActivity
            if (Build.VERSION.SDK_INT >= 34) {
                BootNavigator.prepare(activity)
            }
            // Same exit as branch 13, but it opens the welcome screen with `false` instead of the
            // main screen.
            activity.navigator.openWelcome(activity.intent.extras, false)
            activity.finish()
        }

        15 -> {
            val bootHost = p1 as BootHost
            val activity = bootHost as BootActivity
            val scope = activity.lifecycleScope
            scope.launch(Dispatchers.Main, block = BootVersionCheck(activity, true, null))
            Unit
        }

        16 -> {
            val byte = p1 as Byte
            // Produces two lowercase hex digits per byte, e.g. 10 gives "0a". Negative bytes are
            // formatted as unsigned, so -1 gives "ff".
            String.format("%02x", byte)
        }

        17 -> {
            val target = p1 as ActionTarget
            val error = OpenOrDranoLioContract.StartTabError.PaymentMethodRequiredError()
            (target as OpenOrDranoLioFragment).handleStartTabError(error)
            Unit
        }

        18 -> {
            val target = p1 as ActionTarget
            val fragment = target as OpenOrDranoLioFragment
            // The listener is `MultiAdapter(15, fragment)`, so events from the new fragment return
            // to the start-tab fragment.
            val listener = MultiAdapter(15, fragment)
            val dranoLioFragment = DranoLioFragment()
            dranoLioFragment.listener = listener
            val manager = fragment.childFragmentManager
            with(manager.beginTransaction()) {
                // The child transaction uses the fragment tag for both the replace and the back
                // stack entry, so back pops DranoLioFragment off containerFragment.
                replace(R.id.containerFragment, dranoLioFragment, dranoLioFragment.fragmentTag)
                addToBackStack(dranoLioFragment.fragmentTag)
                commit()
            }
            Unit
        }

        19 -> {
            AnalyticsTracker.logEvent("Tab_Join_Success")
            Unit
        }

        20 -> {
            AnalyticsTracker.logEvent("Tab_Open_Success")
            Unit
        }

        21 -> {
            val error = (p1 as Throwable).message
            // The throwable's message is attached under "Error" and may be null when the throwable
            // has none.
            AnalyticsTracker.logEvent("Tab_Join_Error", Pair("Error", error))
            Unit
        }

        22 -> {
            val error = (p1 as Throwable).message
            AnalyticsTracker.logEvent("Tab_Open_Error", Pair("Error", error))
            Unit
        }

        23 -> {
            val item = p1 as Throwable
            item.printStackTrace()
        }

        24 -> {
            val error = p1 as Throwable
            error.printStackTrace()
        }

        25 -> {
            p1 as ClassSerialDescriptorBuilder
            Unit
        }

        26 -> {
            val intent = p1 as PaymentIntent
            // A payment intent without an id throws NullPointerException here instead of producing
            // an empty identifier.
            val id = intent.id!!
            val paymentIntentId = PaymentIntentId(id)
            ValueHolder(paymentIntentId)
        }

        27 -> {
            val fragment = p1 as PaymentSheet
            // Dismisses even if the host's state was already saved, where a plain dismiss would
            // throw.
            fragment.dismissAllowingStateLoss()
        }

        28 -> {
            val target = p1 as OnboardingFragment
            val navigationCallback = target.navigationCallback
            val dialog = GoogleSignInDialog()
            // The sign-in dialog slides in from the bottom and out toward the start edge when it
            // is pushed.
            dialog.enterTransition = Slide(Gravity.BOTTOM)
            dialog.exitTransition = Slide(Gravity.START)
            navigationCallback.navigator.push(dialog, true)
            Unit
        }

        else -> {
            // Every index without its own branch lands here, so an unexpected index is only caught
            // if `p1` fails this cast.
            val target = p1 as OnboardingFragment
            val activity = target.activity
            // A detached fragment has no activity, and then nothing is opened.
            if (activity != null) {
                target.navigationCallback.openBoot(activity.intent.extras)
            }
            Unit
        }
    }
}
