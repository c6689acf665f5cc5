package com.elnono.tenants.tenantname.features.auth.login.main

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.preferences2.ActionDispatcher
import app.ui.ScreenHost
import app.ui.lambdas.BackPressCallback
import com.elnono.tenants.tenantname.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import login.state.LoginStateViewModel
import ui.auth.BaseAuthActivity

/**
 * Hosts the log-in steps: the login form, then the verified-login step. The presenter's screen
 * state decides which step's fragment is shown; backing out of the first step closes the activity.
 */
class LoginActivity : BaseAuthActivity(), ScreenHost, dagger.hilt.internal.GeneratedComponentManager<Any> {

    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Injected once, as soon as a context is available and before onCreate.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    override val self: LoginActivity get() = this

    override val tag: String = "LoginActivity"

    /** Container the step fragments are placed in. */
    val containerId: Int get() = R.id.fragment_container

    /** Steps the screen state back one step on a back press. */
    val backPressedCallback = BackPressCallback(this, false, 4)

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun initViews() {
        super.initViews()
        // Each state change swaps in that step's fragment, or finishes when no step is left.
        val showStep = ActionDispatcher(12, this)
        (presenter as LoginStateViewModel).state.asLiveData(Dispatchers.Main.immediate)
            .observe(this) { showStep(it) }
    }

    override fun createBackPressedCallback(): BackPressCallback = backPressedCallback

    /**
     * A log in (the form's, or the one-time code's) closes this screen with the session stored:
     * the app then goes on through boot to home, as a Google log in does.
     */
    override fun finish() {
        if (!isFinishing && storageHelper.isLoggedIn()) navigationCallback.openBoot(intent.extras)
        super.finish()
    }

    override fun listenToViewModels(): Flow<*> = (presenter as LoginStateViewModel).screenState

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }
}
