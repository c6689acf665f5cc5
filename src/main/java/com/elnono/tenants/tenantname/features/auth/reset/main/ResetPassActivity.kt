package com.elnono.tenants.tenantname.features.auth.reset.main

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.browser.ActivityContextListener
import app.credential.EnterCredential
import app.credential.ResetPassActivityPresenter
import app.error.handling.ImageRequests
import app.login2.Credential2
import app.ui.ScreenHost
import app.ui.lambdas.BackPressCallback
import com.elnono.tenants.tenantname.databinding.ActivityAuthBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import ui.auth.BaseAuthActivity

class ResetPassActivity : BaseAuthActivity(),
    ScreenHost,
    dagger.hilt.internal.GeneratedComponentManager<Any> {
    var savedStateHandleHolder: dagger.hilt.android.internal.managers.SavedStateHandleHolder? = null

    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ActivityContextListener(this, 6))
    }

    override val self: ResetPassActivity get() = this

    override val tag: String = "ResetPassActivity"

    val backPressedCallback = BackPressCallback(this, false, 7)

    // Attaches the view-model creation extras to the component's saved-state holder
    fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is dagger.hilt.internal.GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            savedStateHandleHolder = holder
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
        val resetPassPresenter = presenter as ResetPassActivityPresenter
        // The extra may be absent, in which case EnterCredential receives null.
        val credential = androidx.core.content.IntentCompat.getParcelableExtra(intent, "credential", Credential2::class.java) as Credential2?
        resetPassPresenter.screenState.value = EnterCredential(credential)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the creation extras assigned in onCreateInternal; the safe call covers the case
        // where no holder was ever fetched.
        savedStateHandleHolder?.clear()
    }

    override fun initViews() {
        super.initViews()
        // Centre the content on large screens
        if (ImageRequests.isLargeScreen(this)) {
            // Half the spare width goes on each side, e.g. a 1600 px screen with 1000 px
            // constrained bounds gives 300 px of padding left and right.
            val size = (ImageRequests.getScreenBounds(this).width() - ImageRequests.getConstrainedBounds(this).width()) / 2
            val content = (binding as ActivityAuthBaseBinding).content
            content.setPadding(size, content.paddingTop, size, content.paddingBottom)
        }
        val resetPassPresenter = presenter as ResetPassActivityPresenter
        resetPassPresenter.screenState.asLiveData(Dispatchers.Main.immediate)
            .observe(this) { state -> showStep(state) }
    }

    /**
     * Shows the step of [state]: for [EnterCredential] the credential entry (its fragment filled
     * with the credential the user came with, if any; back from the reset step lands here too),
     * for [app.credential.ResetPass] the reset itself (its fragment sends the reset code to the
     * credential and takes the code and the new password). At [app.credential.Undefined] nothing
     * is left to show and the screen closes.
     */
    fun showStep(state: app.credential.CredentialScreen) {
        when (state) {
            is EnterCredential -> {
                if (supportFragmentManager.fragments.firstOrNull() !is forgotpassword.ForgotPasswordFragment) {
                    val fragment = forgotpassword.ForgotPasswordFragment().apply {
                        arguments = state.credential?.let { androidx.core.os.bundleOf("credential" to it) }
                    }
                    supportFragmentManager.beginTransaction()
                        .replace(com.elnono.tenants.tenantname.R.id.fragment_container, fragment)
                        .commitAllowingStateLoss()
                }
            }
            is app.credential.ResetPass -> {
                // A reset fragment already shown for the credential is kept, so the code is not
                // requested again.
                val current = supportFragmentManager.fragments.firstOrNull() as? app.passwordreset.ResetPasswordFragment
                if (current == null) {
                    val fragment = app.passwordreset.ResetPasswordFragment().apply {
                        arguments = androidx.core.os.bundleOf("credential" to state.credential)
                        enterTransition = com.google.android.material.transition.MaterialSharedAxis(com.google.android.material.transition.MaterialSharedAxis.X, true)
                    }
                    supportFragmentManager.beginTransaction()
                        .replace(com.elnono.tenants.tenantname.R.id.fragment_container, fragment, fragment.screenName)
                        .commitAllowingStateLoss()
                }
            }
            app.credential.Undefined -> finishAfterTransition()
        }
    }

    /**
     * A reset closes this screen with the session stored (its response logs the user in): the app
     * then goes on through boot to home, as a log in does. Its extras (the credential) are not
     * boot's.
     */
    override fun finish() {
        if (!isFinishing && storageHelper.isLoggedIn()) navigationCallback.openBoot(null)
        super.finish()
    }

    override fun createBackPressedCallback(): BackPressCallback {
        return backPressedCallback
    }

    override fun listenToViewModels(): Flow<*> {
        return (presenter as ResetPassActivityPresenter).states
    }

    fun componentManager(): dagger.hilt.android.internal.managers.ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = dagger.hilt.android.internal.managers.ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }
}
