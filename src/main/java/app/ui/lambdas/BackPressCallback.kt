/*
 * Routes a system back press to one of many screens, choosing the behaviour by an integer type
 * fixed at construction and casting one stored target to the class that type expects. Depending on
 * the type, it pops a child back stack, delegates to a presenter, steps a login, credential or
 * sign-up state holder one screen back, pushes a value into a screen's subject, or shows a
 * confirmation or error dialog. A type and target that do not match fail with a ClassCastException
 * on the first back press, not at construction. Whether the callback starts enabled depends on
 * which constructor built it.
 */
package app.ui.lambdas

import androidx.activity.OnBackPressedCallback
import app.analytics.AnalyticsTracker
import app.backpress.BackPressPresenter
import app.bill.ui.BillMainClickListener
import app.bill.ui.BillMainPresenter
import app.credential.CredentialScreenState
import app.credential.CredentialViewModel
import app.credential.EnterCredential
import app.credential.ResetPass
import app.credential.Undefined as CredentialUndefined
import app.dialogs.DialogType
import app.error.handling.CurrencyFormatter
import app.locations2.LocationFilterFragment
import app.locations2.LocationsViewModel
import app.misc.ClickHandler
import app.placeholder.Placeholder
import app.base.BasePresenter
import app.preorder.handlers.PreOrderClickListener
import app.preorder2.CategoryTab
import app.preorder2.PreOrderMainFragment
import app.renvalia.RenvaLiaFragment
import app.signup.google.GoogleSignInDialog
import app.util.DialogFactory
import auth.signup.state.Unknown as LeaveSignUp
import auth.signup.state.MainForm
import auth.signup.state.SecondaryCredential
import auth.signup.state.SignUpCompleted
import auth.signup.state.SignUpDateStep
import auth.signup.state.SignUpViewModel2
import auth.signup.state.FormStep
import auth.signup.state.FormStep as SignUpViewState
import checkin.SignUpData
import com.elnono.tenants.tenantname.features.auth.login.main.LoginActivity
import com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import features.preorder.menu.PreOrderMenuCategoriesFragment
import login.state.LoginForm
import login.state.LoginScreenState
import login.state.LoginStateViewModel
import login.state.VerifiedLogin
import login.state.Undefined as LoginUndefined
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Any type outside 0 to 11 falls into the last branch, which treats the target as the bill
 * screen's activity.
 */
class BackPressCallback : OnBackPressedCallback {
    /**
     * Selects the branch in handleOnBackPressed and stays fixed for the callback's lifetime.
     */
    @JvmField
    val type: Int

    /**
     * The screen, presenter or lambda the branch acts on; its runtime class must match what the
     * chosen branch casts it to.
     */
    @JvmField
    val target: Any

    /**
     * Starts disabled, so the dispatcher skips this callback until a caller sets isEnabled to
     * true.
     */
    constructor(type: Int, target: Any) : super(false) {
        this.type = type
        this.target = target
    }

    /**
     * Starts enabled, so it intercepts back presses as soon as it is registered with a dispatcher.
     */
    constructor(target: Any, flag: Boolean, type: Int) : super(true) {
        this.type = type
        this.target = target
    }

    /**
     * Wraps a lambda as type 5; the lambda receives this callback, so from inside the handler it
     * can change isEnabled or remove the callback.
     */
    constructor(enabled: Boolean, onBackPressed: (OnBackPressedCallback) -> Unit) : super(enabled) {
        this.type = 5
        this.target = onBackPressed
    }

    override fun handleOnBackPressed() {
        when (type) {
            // Pops the fragment's own child back stack and leaves the activity's stack untouched.
            0 -> (target as OpenOrDranoLioFragment).childFragmentManager.popBackStack()
            1 -> (target as BackPressPresenter).onBackPressed()
            2 -> {
                val fragment = target as LocationFilterFragment
                // A null scenario list is tracked as a null scenario value; otherwise the items
                // are joined with the default comma-and-space separator.
                val scenarios = (fragment.presenter as LocationsViewModel).selectedScenarios.value as List<*>?
                AnalyticsTracker.track("Order_Locations_Done_Tapped", "scenario" to scenarios?.joinToString())
                // Disabling first makes the re-dispatched press skip this callback and reach the
                // next enabled one or the activity default; without it the dispatch would land
                // here again and repeat this branch. The callback stays disabled afterwards.
                isEnabled = false
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            3 -> {
                val dialog = target as GoogleSignInDialog
                // This branch does not dismiss the sign-in dialog; it only shows an error dialog
                // built from two string resources of the host context.
                dialog.showDialogSafely(
                    DialogFactory.createDialog(
                        DialogType.DIALOG_ERROR,
                        null,
                        dialog.requireHostContext().getString(2131887363),
                        dialog.requireHostContext().getString(2131886671)
                    )
                )
            }
            4 -> {
                val state = ((target as LoginActivity).presenter as LoginStateViewModel).state
                // Steps one screen back: VerifiedLogin becomes LoginForm with the same credential,
                // LoginForm becomes Undefined, and Undefined yields null.
                val previous: LoginScreenState? = when (val value = state.value) {
                    is LoginForm -> LoginUndefined
                    is VerifiedLogin -> LoginForm(value.credential)
                    is LoginUndefined -> null
                }
                // A null result leaves the state as it is, so a press while on Undefined emits
                // nothing.
                if (previous != null) {
                    state.value = previous
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val onBackPressed = target as (OnBackPressedCallback) -> Unit
                onBackPressed.invoke(this)
            }
            6 -> {
                val activity = target as PreOrderOC2Activity
                // The presenter gets the press first, and the close prompt is shown only when
                // handleBack returns false.
                if (!(activity.presenter as BasePresenter).handleBack()) {
                    val dialog = DialogFactory.createDialog(DialogType.DIALOG_CLOSE_PREORDER_PROMPT, null, null, null)
                    // Not cancelable, so back or an outside tap does not dismiss the prompt.
                    dialog.isCancelable = false
                    // One flag instance is handed to both click handlers, so they share its state.
                    val handled = AtomicBoolean(false)
                    dialog.onNegativeClick = ClickHandler(16, handled)
                    dialog.onPositiveClick = PreOrderClickListener(0, handled, activity)
                    activity.showDialogSafely(dialog)
                }
            }
            7 -> {
                val state = ((target as ResetPassActivity).presenter as CredentialViewModel).state
                // Same step-back rule as type 4: ResetPass returns to EnterCredential with its
                // credential, EnterCredential goes to Undefined, and Undefined leaves the state
                // unchanged.
                val previous: CredentialScreenState? = when (val value = state.value) {
                    is EnterCredential -> CredentialUndefined
                    is ResetPass -> EnterCredential(value.credential)
                    is CredentialUndefined -> null
                }
                if (previous != null) {
                    state.value = previous
                }
            }
            8 -> (target as PreOrderMainFragment).screenSubject.onNext(CategoryTab.MAIN)
            // Emits false on the visibility subject; subscribers react to it, and this callback
            // changes no view itself.
            9 -> (target as PreOrderMenuCategoriesFragment).visibilitySubject.onNext(false)
            10 -> {
                val viewModel = (target as SignUpActivity).presenter as SignUpViewModel2
                val form = viewModel.form
                // AnalyticsTracker uses form.step, while navigation below uses currentStep.
                when (form.step) {
                    is MainForm -> {
                        // The registration back event carries the form's extra data pairs as event
                        // properties, spread as varargs.
                        val additionalData = form.additionalData()
                        AnalyticsTracker.track("Registration_Back_Tapped", *additionalData.toTypedArray())
                    }
                    SecondaryCredential -> AnalyticsTracker.track("Activation_Back_Tapped")
                    is SignUpDateStep -> AnalyticsTracker.track("PreLogin_DOB_Back_Tapped")
                    // No event is tracked for these steps.
                    SignUpCompleted, LeaveSignUp, null -> Unit
                }

                val currentStep = viewModel.currentStep
                val flowManager = viewModel.flowManager
                // With a pending activation, back on the secondary credential step leaves the
                // sign-up flow instead of stepping back to the form.
                if (currentStep.value == SecondaryCredential && flowManager.pendingActivation != null) {
                    currentStep.value = LeaveSignUp
                } else if (currentStep.value != SignUpCompleted) {
                    // Default target. It stays in place when the current step is MainForm or any
                    // step not handled below, so back from the first form leaves sign-up;
                    // SignUpCompleted never reaches this point and is left as it is.
                    var previousStep: SignUpViewState = LeaveSignUp
                    when (currentStep.value) {
                        is MainForm -> Unit
                        SecondaryCredential -> {
                            // When date of birth is required, the date step sits between the form
                            // and the secondary step, so back lands there with the stored date, or
                            // with null if no data is held.
                            if (flowManager.config.isDateOfBirthRequired()) {
                                previousStep = SignUpDateStep(flowManager.signUpData?.dateOfBirth)
                            } else {
                                // Without the date step, the form is rebuilt from the stored data
                                // so its fields are prefilled; with no stored data it starts
                                // blank.
                                val data = flowManager.signUpData
                                previousStep = if (data != null) {
                                    MainForm(
                                        data.firstName,
                                        data.lastName,
                                        data.credential,
                                        data.password,
                                        data.repeatPassword,
                                        data.referralCode,
                                        data.marketingOptIn,
                                        data.termsAccepted
                                    )
                                } else {
                                    MainForm()
                                }
                            }
                        }
                        is SignUpDateStep -> {
                            // Going back from the date step clears the entered date of birth.
                            val data = flowManager.signUpData
                            if (data != null) {
                                // SignUpData takes termsAccepted, marketingOptIn and referralCode
                                // in the reverse order of MainForm's constructor, with the date
                                // last; keep these positional orders matched when editing either
                                // call.
                                flowManager.signUpData = SignUpData(
                                    data.firstName,
                                    data.lastName,
                                    data.credential,
                                    data.password,
                                    data.repeatPassword,
                                    data.termsAccepted,
                                    data.marketingOptIn,
                                    data.referralCode,
                                    null
                                )
                            }
                            // Reads the holder again so the rebuilt form uses the copy with the
                            // date cleared; if no data was held, the form starts blank.
                            val updated = flowManager.signUpData
                            previousStep = if (updated != null) {
                                MainForm(
                                    updated.firstName,
                                    updated.lastName,
                                    updated.credential,
                                    updated.password,
                                    updated.repeatPassword,
                                    updated.referralCode,
                                    updated.marketingOptIn,
                                    updated.termsAccepted
                                )
                            } else {
                                MainForm()
                            }
                        }
                        else -> Unit
                    }
                    // Assigned once at the end, so observers of currentStep see only the final
                    // previous step.
                    currentStep.value = previousStep
                }
            }
            11 -> (target as RenvaLiaFragment).visibilitySubject.onNext(false)
            else -> {
                val activity = target as BillMainActivity
                val tabEmpty = (activity.presenter as BillMainPresenter).tabManager.isTabEmpty()
                val primaryUser = (activity.presenter as BillMainPresenter).tabManager.isPrimaryUser()
                // Three prompts: a primary user with an empty tab, a primary user with a non-empty
                // tab, and any non-primary user whether the tab is empty or not; each prompt wires
                // its own pair of BillMainClickListener codes.
                if (tabEmpty && primaryUser) {
                    val dialog = DialogFactory.createDialog(DialogType.DIALOG_PROMPT_PRIMARY_LEAVE_TAB_EMPTY, null, null, null)
                    dialog.onNegativeClick = BillMainClickListener(activity, 4)
                    dialog.onPositiveClick = BillMainClickListener(activity, 5)
                    AnalyticsTracker.track("Close_Empty_Tab_Prompt_Shown")
                    try {
                        dialog.show(activity.supportFragmentManager, "dialog")
                    } catch (ignored: IllegalStateException) {
                        // Showing can fail once the activity state is saved.
                    }
                } else if (!tabEmpty && primaryUser) {
                    // blockingFirst blocks the calling thread until totalAmount emits, and uses
                    // 0.0 if it completes without an item; for example, a first emission of 12.5
                    // is formatted with the tenant config and put into the message under the total
                    // placeholder.
                    val total = (activity.presenter as BillMainPresenter).tabManager.totalAmount.blockingFirst(0.0)
                    val formattedTotal = CurrencyFormatter.format(activity.tenantConfig, total).toString()
                    val dialog = DialogFactory.createDialog(
                        DialogType.DIALOG_PROMPT_PRIMARY_LEAVE_TAB,
                        null,
                        null,
                        activity.getString(2131886735, Placeholder("total", formattedTotal))
                    )
                    dialog.onNegativeClick = BillMainClickListener(activity, 7)
                    dialog.onPositiveClick = BillMainClickListener(activity, 8)
                    AnalyticsTracker.track("Close_Tab_Prompt_Shown")
                    try {
                        dialog.show(activity.supportFragmentManager, "dialog")
                    } catch (ignored: IllegalStateException) {
                        // Showing can fail once the activity state is saved.
                    }
                } else {
                    // Unlike the two primary-user prompts, this one tracks no analytics event.
                    val dialog = DialogFactory.createDialog(DialogType.DIALOG_PROMPT_SECONDARY_LEAVE_TAB, null, null, null)
                    dialog.onNegativeClick = BillMainClickListener(activity, 9)
                    dialog.onPositiveClick = BillMainClickListener(activity, 10)
                    try {
                        dialog.show(activity.supportFragmentManager, "dialog")
                    } catch (ignored: IllegalStateException) {
                        // Showing can fail once the activity state is saved.
                    }
                }
            }
        }
    }
}
