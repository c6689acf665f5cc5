/*
 * Bundles fifteen unrelated callbacks into one function object: the integer kind fixed at
 * construction picks a branch, and that branch casts the call's event argument and the stored
 * payload to the types it needs. Branches show confirmation dialogs, set back-press handling, pass
 * stamp-detection points on, hand errors to presenters' views, enable a voucher button, start a
 * wallet save, swap login fragments and open pickers. Every branch returns Unit except kind 11,
 * which returns the wallet save result. An unknown kind throws IllegalArgumentException, and an
 * event or payload of the wrong type fails at its cast with ClassCastException.
 */
package app.preferences2

import android.app.PendingIntent
import android.content.Context
import android.graphics.PointF
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsTracker
import app.wallet.GoogleWalletManager
import app.checkout.flow.ErrorHandlerFunction
import app.checkout.flow.ViewClickHandler
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.dispatch3.VerifiedLoginFragment
import app.login.LoginFragment
import ui.auth.BaseAuthActivity as BackPressHost
import app.picker.PickerDialogFragment
import app.placeholder.Placeholder
import app.predictiveback.PredictiveBackCallback
import app.session.Product
import app.ui3.PhoneCountryController
import app.ui3.PhoneHintController
import app.userdetails.ClickHandler
import app.userdetails.UserDetailsFragment
import app.vouchers.VouchersFragment
import app.vouchers.VouchersPresenter
import checkin.CaptureFunction
import com.google.android.material.transition.MaterialSharedAxis
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.login.main.LoginActivity
import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView
import com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker.ProductVariantPickerContainer
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.User
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import formatting.DateFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.subjects.Subject
import java.util.Date
import login.state.LoginForm
import login.state.LoginScreenState
import login.state.Undefined
import login.state.VerifiedLogin
import app.base.BasePresenter

/**
 * Callers build one instance per use with a fixed kind and payload. The invoking code then only
 * supplies the event, which several branches (2, 10, 13) ignore.
 */
class ActionDispatcher(val kind: Int, val payload: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            0 -> {
                val preferencesFragment = event as PreferencesFragment
                val originalTip = payload as Tip
                // The tip is formatted only for the message text. The first button's handler is
                // given the original Tip, so a confirmation acts on the unformatted value.
                val formattedTip = preferencesFragment.tipManager.formatTip(originalTip).toString()
                val message = preferencesFragment.getString(R.string.settings_default_tip_message, Placeholder("amount", formattedTip))
                val dialog = CustomDialogFragment
                    .newInstance(DialogType.DIALOG_CONFIRM_DEFAULT_TIP, null, null, message)
                    .apply { buttonOneListener = ViewClickHandler(20, preferencesFragment, originalTip) }
                val fragmentManager = preferencesFragment.childFragmentManager
                // show throws IllegalStateException when the fragment manager can no longer take
                // the dialog, for example after state was saved. The exception is swallowed, so
                // the dialog is simply not shown. Kinds 1 and 5 follow the same pattern.
                try {
                    dialog.show(fragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                }
                Unit
            }
            1 -> {
                val preferencesFragment = event as PreferencesFragment
                val user = payload as User
                // A user who has agreed to marketing gets a dialog whose second button opens
                // listener kind 3. Otherwise a success dialog with the opt-out text is shown, with
                // no listener attached.
                val dialog = if (user.isHasAgreedToReceiveMarketing) {
                    CustomDialogFragment
                        .newInstance(DialogType.DIALOG_MARKETING_PREFS_ON, null, null, null)
                        .apply { buttonTwoListener = PreferencesClickListener(preferencesFragment, 3) }
                } else {
                    CustomDialogFragment
                        .newInstance(DialogType.DIALOG_USER_UPDATE_SUCCESS, null, null, preferencesFragment.getString(R.string.settings_marketing_opt_out_message))
                }
                val fragmentManager = preferencesFragment.childFragmentManager
                try {
                    dialog.show(fragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                }
                Unit
            }
            // The event is ignored; every call pushes true into the payload subject.
            2 -> {
                (payload as Subject<Boolean>).onNext(true)
                Unit
            }
            3 -> {
                val (isCheckoutFlow, shouldShowNextButton) = event as Pair<Boolean, Boolean>
                val dispatcherFunction = payload as BackPressHost
                // With the next button hidden, both the action view and the callback are disabled.
                // Otherwise the two take opposite states: for example, (true, true) disables the
                // action view and enables the callback.
                if (!shouldShowNextButton) {
                    val callback = dispatcherFunction.backPressHandler.value as PredictiveBackCallback
                    callback.actionView.isEnabled = false
                    callback.isEnabled = false
                } else {
                    val callback = dispatcherFunction.backPressHandler.value as PredictiveBackCallback
                    callback.actionView.isEnabled = !isCheckoutFlow
                    callback.isEnabled = isCheckoutFlow
                }
                Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val indices = event as List<PointF>
                val actualHolder = payload as StampDetectorView
                // Exactly five points count as a detection. Two to four points trigger the
                // not-enough-points callback, and zero, one or more than five are ignored. Either
                // callback may be null, in which case nothing happens.
                if (indices.size == 5) {
                    actualHolder.detectionCallback?.invoke(indices)
                } else if (indices.size in 2..4) {
                    actualHolder.notEnoughPointsCallback?.invoke(indices)
                }
                Unit
            }
            5 -> {
                val userDetailsFragment = event as UserDetailsFragment
                val dateOfBirth = payload as Date
                // The formatted date fills the "date" placeholder of the message. The second
                // button's ClickHandler kind 2 carries the fragment.
                val formattedDate = DateFormatter.format(dateOfBirth, false).toString()
                val message = userDetailsFragment.getString(R.string.user_details_confirm_birthday_message, Placeholder("date", formattedDate))
                val dialog = CustomDialogFragment
                    .newInstance(DialogType.DIALOG_CONFIRM_BIRTHDATE, null, null, message)
                    .apply { buttonTwoListener = ClickHandler(userDetailsFragment, 2) }
                val fragmentManager = userDetailsFragment.childFragmentManager
                try {
                    dialog.show(fragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                }
                Unit
            }
            6 -> {
                val thr = event as Throwable
                with(payload as BasePresenter) {
                    // The error is not handled here; it is wrapped with kind 7 and the presenter,
                    // then passed to runOnView.
                    runOnView(CaptureFunction(7, thr, this))
                }
                Unit
            }
            7 -> {
                (payload as VouchersFragment).requireBinding().apply {
                    // isBlank treats an empty or whitespace-only string as missing, so for example
                    // "  " disables the button.
                    val profileMissing = (event as String).isBlank()
                    button.apply {
                        isEnabled = !profileMissing
                    }
                }
                Unit
            }
            8 -> {
                val thr = event as Throwable
                with(payload as VouchersPresenter) {
                    // As in kind 6, the error is only forwarded, here wrapped with code 11.
                    runOnView(ErrorHandlerFunction(thr, 11))
                }
                Unit
            }
            9 -> {
                val variant = event as Product
                with(payload as ProductVariantPickerContainer) {
                    // A null onVariantClick makes a tap do nothing.
                    onVariantClick?.invoke(variant)
                }
                Unit
            }
            // Runs the payload lambda and returns its Unit result; the event is unused.
            10 -> with(payload as () -> Unit) {
                this()
            }
            11 -> {
                // The save result is returned instead of Unit, so the caller receives it and
                // decides how to consume it.
                val jwt = event as String
                // Saves the pass token to Google Wallet; the save screen is launched on the main thread.
                (payload as GoogleWalletManager).saveToWallet(jwt).subscribeOn(AndroidSchedulers.mainThread())
            }
            12 -> {
                val transitioning = event as LoginScreenState
                val activity = payload as LoginActivity
                // Undefined closes the activity with its exit transition instead of showing a
                // screen.
                if (transitioning == Undefined) {
                    activity.finishAfterTransition()
                } else {
                    // The fragment already in the container is reused only when its type matches
                    // the new state. The safe casts yield null for a mismatch, which leads to a
                    // new fragment below. The Undefined arms cannot be reached after the check
                    // above; they only keep the when exhaustive.
                    val first = activity.supportFragmentManager.fragments.getOrNull(0)
                    val currentFragment = if (first != null) {
                        when (transitioning) {
                            is LoginForm -> first as? LoginFragment
                            is VerifiedLogin -> first as? VerifiedLoginFragment
                            Undefined -> throw IllegalArgumentException("Unhandled step")
                        }
                    } else {
                        null
                    }
                    val fragment = currentFragment ?: when (transitioning) {
                        is LoginForm -> LoginFragment().apply {
                            arguments = transitioning.credential?.let { bundleOf("credential" to it) }
                            // An empty container means the first screen, so it enters vertically.
                            // Replacing another fragment enters along X backwards. The credential
                            // is bundled only when present, so arguments stay null without one.
                            enterTransition = if (first == null) {
                                MaterialSharedAxis(MaterialSharedAxis.Y, true)
                            } else {
                                MaterialSharedAxis(MaterialSharedAxis.X, false)
                            }
                            exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
                        }
                        is VerifiedLogin -> VerifiedLoginFragment().apply {
                            // The verified step always carries its credential and enters forward
                            // along X, mirroring the login form's exit.
                            arguments = bundleOf("credential" to transitioning.credential)
                            enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
                            exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
                        }
                        Undefined -> throw IllegalArgumentException("Unhandled step")
                    }

                    // Replacing with the screenName tag keeps the container to a single fragment.
                    // commitAllowingStateLoss avoids the exception a normal commit throws after
                    // state is saved, at the cost that the change may be lost if the activity is
                    // restored.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(activity.containerId, fragment, fragment.screenName())
                        .commitAllowingStateLoss()
                }
                Unit
            }
            13 -> with(payload as PhoneCountryController) {
                // The tap is logged before the picker opens. The whitelist limits the picker to
                // the short codes of the configured countries.
                AnalyticsTracker.logEvent("Area_Code_Button_Tapped")
                val whitelist = countryList.countries.map { it.countryShort }
                // The request key is passed as an argument, and the dialog is shown on the owning
                // fragment's child manager.
                PickerDialogFragment().apply {
                    arguments = bundleOf(
                        "requestKey" to "country_picker_request",
                        "whitelist" to whitelist
                    )
                }.show(fragment.childFragmentManager, "CountryPickerDialog")
                Unit
            }
            14 -> with(payload as PhoneHintController) {
                // A null intent makes the !! throw inside the try. That exception, like any launch
                // failure, is caught, so the hint picker silently does not appear.
                val pendingIntent = event as PendingIntent?
                try {
                    hintPickerLauncher.launch(IntentSenderRequest.Builder(pendingIntent!!.intentSender).build(), null)
                } catch (e: Exception) {
                    // Could not start hint picker
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
