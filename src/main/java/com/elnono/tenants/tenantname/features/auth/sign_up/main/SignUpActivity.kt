/*
 * Runs sign-up as a sequence of steps held in the presenter's stepFlow. onCreate chooses the first
 * step: the saved step, rebuilt from the restored sign-up data; otherwise the form, or the
 * pending-credential step. initViews builds a stepper in the app bar and observes stepFlow, so
 * each new step reaches showStep, which moves the stepper and swaps the fragment. backStackFlow
 * and the presenter's states are combined into the flows that decide who handles back. stepperView
 * exists only after initViews, so every method that touches it depends on initViews having run.
 */
package com.elnono.tenants.tenantname.features.auth.sign_up.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.browser.ActivityContextListener
import app.error.handling.ImageRequests
import app.login2.Credential2
import app.ui.lambdas.BackPressCallback
import app.widgets.StepperView
import auth.signup.state.FormStep
import auth.signup.state.MainForm
import auth.signup.state.PendingCredentialStep
import auth.signup.state.SignUpActivityContract
import auth.signup.state.SignUpViewModel2
import auth.signup.state.SignUpDateStep
import auth.signup.state.SignUpEvent
import com.elnono.tenants.tenantname.databinding.ActivityAuthBaseBinding
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.activation.ActivationFragment
import app.enrollment.dob.BottomSheet
import app.signup.SecondaryCredentialFragment
import auth.signup.state.SecondaryCredential
import auth.signup.state.SignUpCompleted
import auth.signup.state.Unknown
import com.elnono.tenants.tenantname.R
import signup.SignUpFragment
import checkin.SignUpData
import paging.FlowFactory
import ui.auth.BaseAuthActivity
import app.util2.dpToPx
import app.util2.setVisible

/**
 * generatedComponent and the view-model factory both go through the ActivityComponentManager that
 * componentManager builds lazily on first use.
 */
class SignUpActivity : BaseAuthActivity(),
    SignUpActivityContract,
    dagger.hilt.internal.GeneratedComponentManager<Any> {

    /**
     * Set in onCreateInternal only when the application is a generated component manager.
     * Otherwise it stays null, and onDestroy skips the clear.
     */
    var savedStateHandleHolder: dagger.hilt.android.internal.managers.SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked null check in componentManager sees a manager that another thread
     * fully built.
     */
    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.ActivityComponentManager? = null

    /**
     * Assigned only in initViews. Calling onAfterInit, updateStepperVisibility or showStep before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var stepperView: StepperView

    /**
     * The last step passed to showStep, including Unknown, because it is stored before the finish
     * check.
     */
    var currentStep: FormStep? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ActivityContextListener(this, 7))
    }

    override val tag: String = "SignUpActivity"

    override val self: SignUpActivity get() = this
    /**
     * True while at least one fragment sits on the back stack. It is recomputed in onAfterInit and
     * feeds both listenToViewModels and listenToIOViewModels.
     */
    val backStackFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val backPressedCallback = BackPressCallback(this, false, 10)

    override fun onAfterInit() {
        // Reads the live back-stack count, then refreshes the stepper so both agree on whether a
        // screen is stacked.
        backStackFlow.value = supportFragmentManager.backStackEntryCount > 0
        updateStepperVisibility()
    }

    override fun createBackPressedCallback(): BackPressCallback {
        return backPressedCallback
    }

    fun updateStepperVisibility() {
        // Shown only with more than two steps and an empty back stack. For example, three steps
        // and no stacked screen shows it, while a two-step sign-up never shows it.
        setVisible(
            stepperView,
            stepperView.getStepsCount() > 2 && supportFragmentManager.backStackEntryCount == 0
        )
    }

    // Attaches the view-model creation extras to the component's saved-state holder
    fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is dagger.hilt.internal.GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            savedStateHandleHolder = holder
            // Extras are set only when the holder reports itself invalid, so a holder that already
            // has extras keeps them.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateInternal(savedInstanceState)
        val signUpPresenter = presenter as SignUpViewModel2
        val extras = intent.extras
        // Without intent extras there is no pending credential, which leads to the form branch
        // below.
        val pendingCredential = if (extras != null) {
            androidx.core.os.BundleCompat.getParcelable(extras, "pending_credential", Credential2::class.java) as Credential2?
        } else {
            null
        }
        val message = "init() called with: pendingCredential = $pendingCredential, savedStateNotNull = ${savedInstanceState != null}"
        // The tag is a non-blank literal, so the message is logged through the Forest with that
        // tag.
        if ("SignUpViewModel2".isBlank()) {
            timber.log.Timber.d(message)
        } else {
            val tree = timber.log.Timber.Forest
            tree.tag("SignUpViewModel2")
            tree.d(message)
        }
        val stepFlow = signUpPresenter.stepFlow
        val signUpManager = signUpPresenter.signUpManager
        // Restore the step from the saved state, otherwise start from the form or the pending credential
        if (savedInstanceState != null) {
            // These keys hold the data, step, credential and last activation call saved with the
            // instance state.
            val signUpData = androidx.core.os.BundleCompat.getParcelable(savedInstanceState, "sign_up_data", SignUpData::class.java) as SignUpData?
            val step = androidx.core.os.BundleCompat.getParcelable(savedInstanceState, "sign_up_step", FormStep::class.java) as FormStep?
            val credential = androidx.core.os.BundleCompat.getParcelable(savedInstanceState, "pending_credential", Credential2::class.java) as Credential2?
            val lastActivationCall = savedInstanceState.getLong("last_activation_call", -1L)
            if (signUpData != null) {
                signUpManager.signUpData = signUpData
                // The last activation call is restored only if positive and only together with
                // sign-up data, so the -1 default leaves the manager's value untouched.
                if (lastActivationCall > 0L) {
                    signUpManager.lastActivationCall = lastActivationCall
                }
            }
            // The pending credential is applied whether or not sign-up data was restored.
            if (credential != null) {
                signUpManager.applyPendingCredential(credential)
            }
            // A saved form step is rebuilt from the restored sign-up data, not from the saved
            // step's own fields. With no data it starts empty.
            if (step is MainForm) {
                val data = signUpManager.signUpData
                val form = if (data != null) {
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
                stepFlow.value = form
            } else if (step is SignUpDateStep) {
                // The date step takes its date from the sign-up data; it is null if there is none.
                val date = signUpManager.signUpData?.date
                stepFlow.value = SignUpDateStep(date)
            } else if (step != null) {
                // Any other saved step is shown as saved.
                stepFlow.value = step
            } else {
                // Nothing saved to resume from, so the sign-up starts at the form.
                stepFlow.value = MainForm()
            }
        } else if (pendingCredential == null) {
            // On a fresh start, the form is prefilled from whatever data the manager already
            // holds.
            val data = signUpManager.signUpData
            val form = if (data != null) {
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
            stepFlow.value = form
        } else if (signUpManager.applyPendingCredential(pendingCredential)) {
            stepFlow.value = PendingCredentialStep
        } else {
            signUpPresenter.dispatch(SignUpEvent(5))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override fun initViews() {
        super.initViews()
        // The stepper is created in code with a generated id, since it is not part of the layout
        // binding.
        stepperView = StepperView(this).apply {
            id = View.generateViewId()
        }

        val signUpPresenter = presenter as SignUpViewModel2
        val signUpSettings = signUpPresenter.signUpSettings
        // The count is 2 base steps plus 1 for each option. Extra step and feature both on gives
        // 4, neither gives 2, and exactly one gives 3.
        val hasExtraStep = signUpSettings.hasExtraStep()
        val featureSettings = signUpPresenter.featureSettings
        // Two base steps plus one for each enabled optional step
        stepperView.setStepsCount(
            if (hasExtraStep && featureSettings.isEnabled()) 4
            else if (!featureSettings.isEnabled() && !signUpSettings.hasExtraStep()) 2
            else 3
        )
        // Starts at the first step. showStep moves it with each step's index.
        stepperView.setStepIndex(0)
        stepperView.setPadding(
            32f.dpToPx(resources).toInt(),
            1f.dpToPx(resources).toInt(),
            32f.dpToPx(resources).toInt(),
            8f.dpToPx(resources).toInt()
        )
        // Stepper colours follow the theme's primary and accent colours.
        val primaryColor = themeProvider.colors.primary
        val accentColor = themeProvider.colors.accent
        stepperView.setColors(
            primaryColor,
            accentColor
        )

        ((binding as ActivityAuthBaseBinding).toolbar.appBarLayout as AppBarLayout).clipChildren = false
        // clipChildren is turned off on this same app bar just above.
        val appBar: ViewGroup = (binding as ActivityAuthBaseBinding).toolbar.appBarLayout as AppBarLayout

        // Inserted at index 1, after the app bar's first child, spanning its width.
        appBar.addView(
            stepperView,
            1,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // Applies the visibility rule once the step count is known.
        updateStepperVisibility()

        // Centre the content and the stepper on large screens
        if (ImageRequests.isLargeScreen(this)) {
            // The side margin is half the width the constrained bounds leave unused. For example,
            // a 1600 px screen constrained to 1000 px gives 300 px on each side, added on top of
            // the stepper's 32 dp.
            val size = (ImageRequests.getScreenBounds(this).width() - ImageRequests.getConstrainedBounds(this).width()) / 2
            val content = (binding as ActivityAuthBaseBinding).content
            content.setPadding(size, content.paddingTop, size, content.paddingBottom)
            stepperView.setPadding(
                stepperView.paddingLeft + size,
                stepperView.paddingTop,
                stepperView.paddingRight + size,
                stepperView.paddingBottom
            )
        }

        val stepPresenter = presenter as SignUpViewModel2
        // filterNotNull keeps null steps away from showStep. Main.immediate dispatches without
        // reposting when already on the main thread.
        stepPresenter.stepFlow.filterNotNull().asLiveData(Dispatchers.Main.immediate)
            .observe(this) { step -> showStep(step) }
    }

    /**
     * Shows the screen of [step] and moves the stepper to it: the form with what it already
     * holds, the date of birth in a bottom sheet, the activation code or the second credential.
     * [Unknown] means no step is left, so the sign-up closes.
     */
    fun showStep(step: FormStep) {
        currentStep = step
        // Unknown closes the screen before the stepper or fragments are touched.
        if (step == Unknown) {
            finishAfterTransition()
            return
        }
        // Each step carries its own index into the stepper.
        stepperView.setStepIndex(step.index)
        // The bottom sheet is shown without replacing the container, so the form stays beneath it.
        if (step is SignUpDateStep) {
            // The date is asked on top of the form, which stays in the container.
            BottomSheet().show(supportFragmentManager, "DobBottomSheet")
            return
        }
        val fragment: Fragment = when (step) {
            is MainForm -> SignUpFragment().apply {
                // The form's fields travel to SignUpFragment as arguments under these keys.
                arguments = bundleOf(
                    "fName" to step.firstName,
                    "lName" to step.lastName,
                    "credential" to step.credential,
                    "password" to step.password,
                    "repeatPass" to step.repeatPassword,
                    "refCode" to step.refCode,
                    "agreedToData" to step.agreedToData,
                    "agreedToMarketing" to step.agreedToMarketing,
                )
            }
            // SignUpCompleted shows the activation screen and SecondaryCredential the
            // second-credential screen. Any other step reaching the when throws.
            SignUpCompleted -> ActivationFragment()
            SecondaryCredential -> SecondaryCredentialFragment()
            else -> throw IllegalArgumentException("Unhandled sign-up step $step")
        }
        // A step change may come after the state is saved, as with the login steps.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Whether back leaves the sign-up (the form is shown and no screen is stacked over it), which
     * is when the predictive leave animation plays before the sign-up's own back handling.
     */
    override fun getMainDispatcher(): Flow<*> =
        listenToViewModels().map { (it as Pair<*, *>).first == false && it.second is MainForm }

    /** Whether the sign-up handles back itself: only while no screen is stacked over its step. */
    override fun getIoDispatcher(): Flow<*> = listenToIOViewModels().map { it == false }

    /**
     * Wraps backStackFlow; getIoDispatcher maps each value of this flow to whether back is handled
     * here.
     */
    override fun listenToIOViewModels(): Flow<*> {
        return FlowFactory(backStackFlow, 6)
    }

    override fun listenToViewModels(): Flow<*> {
        val signUpPresenter = presenter as SignUpViewModel2
        // Pairs back-stack state with the presenter's state. getMainDispatcher reads first as the
        // back-stack flag and second as the step.
        return (
            combine(backStackFlow, signUpPresenter.states) { backStack, state ->
                backStack to state
            }
        ).distinctUntilChanged()
    }

    /**
     * Double-checked locking creates at most one manager even if several threads call this first.
     */
    fun componentManager(): dagger.hilt.android.internal.managers.ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = dagger.hilt.android.internal.managers.ActivityComponentManager(this as Activity)
                }
            }
        }
        // Non-null here, because the block above assigned it if it was missing.
        return componentManager!!
    }

    companion object {
        /** Extra holding the credential of an account that already waits for its activation. */
        private const val EXTRA_PENDING_CREDENTIAL = "pending_credential"

        /**
         * Opens the sign-up flow from [activity]; a [pendingCredential] continues the sign-up of
         * an account that was created but not activated yet.
         */
        @JvmStatic
        fun start(activity: android.app.Activity, pendingCredential: Credential2?) {
            val intent = android.content.Intent(activity, SignUpActivity::class.java)
            // The extra is added only for a non-null credential; onCreate reads it back under the
            // same key.
            if (pendingCredential != null) intent.putExtra(EXTRA_PENDING_CREDENTIAL, pendingCredential)
            activity.startActivity(intent)
        }
    }
}
