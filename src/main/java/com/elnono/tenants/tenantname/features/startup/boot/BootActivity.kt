/*
 * Runs the boot screen. It installs a splash screen whose exit starts the presenter's auth, then
 * reads an optional restart reason from the launching intent to show a success or error dialog,
 * and without one resets the presenter. The activity also manages its Hilt component by hand: a
 * lazily created ActivityComponentManager, a SavedStateHandleHolder set up in onCreate and cleared
 * in onDestroy, and a view model factory wrapped by Hilt. setButtonsVisible switches between the
 * buttons with the title and the progress bar.
 */
package com.elnono.tenants.tenantname.features.startup.boot

import android.animation.AnimatorSet
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import binding.ActivityBootBinding
import app.misc.BootHost
import boot.BootPresenter
import com.elnono.tenants.tenantname.R
import androidx.core.content.IntentCompat as IntentExtras
import dagger.hilt.internal.GeneratedComponentManager
import app.dialogs.DialogType
import app.util.DialogFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.model.ErrorMessage
import app.model.RestartReason
import app.model.Success
import splash.SplashHelper
import splash.SplashHelperApi31
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import text.StringUtils
import androidx.transition.TransitionManager
import app.ui.BaseActivity
import app.ui.ScreenHost
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class BootActivity :
    BaseActivity<ActivityBootBinding>(),
    BootHost,
    GeneratedComponentManager<Any> {

    /**
     * Holds the saved state handle holder rather than a view model; it is set only when the
     * application is a GeneratedComponentManager.
     */
    private var viewModel: SavedStateHandleHolder? = null

    var animatorSet: AnimatorSet? = null

    /**
     * When true, onResume calls resetState, which clears it again.
     */
    private var restartPending = false

    /** Set once a link passed in at start has been opened, so it is opened only once. */
    var linkOpened = false
    private var isInjected = false

    /**
     * Volatile so the double-checked lock in componentManager sees a manager published by another
     * thread.
     */
    @Volatile
    private var component: ActivityComponentManager? = null
    private val componentLock = Object()

    init {
        // Runs when the context becomes available, which is before onCreate.
        addOnContextAvailableListener { inject() }
    }

    override val screenHost = this

    override fun getScreenTitle() = "BootActivity"

    override val bindingInflater: (LayoutInflater) -> ActivityBootBinding = ActivityBootBinding::inflate

    override val titleRes: Int
        get() = 0

    /**
     * Both the title and the layout id resolve to 0.
     */
    override fun getLayoutId() = titleRes

    override fun createPresenter(): ScreenHost = screenHost

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 12 (API 31) and above, the API 31 splash helper is used.
        val splash: SplashHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashHelperApi31(this)
        } else {
            SplashHelper(this)
        }

        splash.install()
        splash.setCondition { false }
        // The presenter is cast to BootPresenter here, so auth starts only when the splash exits.
        splash.setExitListener { (presenter as BootPresenter).initAuth() }

        // super.onCreate runs inside initViewModel, after the splash setup above.
        initViewModel(savedInstanceState)
        intent.run {
            val restartReason =
                IntentExtras.getParcelableExtra(this, "restart_reason", RestartReason::class.java)
            if (restartReason == null) {
                resetState()
            } else {
                // Removing the extra means later reads of this intent no longer see a restart
                // reason.
                removeExtra("restart_reason")

                when (restartReason) {
                    Success -> {
                        DialogFactory.createDialog(
                            DialogType.DIALOG_DELETE_USER_ACCOUNT_SUCCESS, null, null, null)
                            .let { dialog ->
                                dialog.setCancelable(false)
                                // Not cancelable, so the user must tap OK, which resets the boot
                                // state.
                                dialog.buttonOneListener = { resetState() }
                                val buttonOne = getString(R.string.ok)
                                val buttonTwo = getString(R.string.button_cancel)
                                // The second button is added only when both labels are non-blank;
                                // tapping it just shows its own label as a toast.
                                if (!StringUtils.isBlank(buttonOne) && !StringUtils.isBlank(buttonTwo)) {
                                    dialog.buttonTwoText = buttonTwo
                                    dialog.buttonTwoListener = {
                                        Toast.makeText(this@BootActivity, buttonTwo, Toast.LENGTH_SHORT).show()
                                    }
                                }
                                // show throws IllegalStateException when the fragment manager
                                // can't commit, for example after state is saved; the dialog is
                                // then skipped.
                                try {
                                    dialog.show(
                                        supportFragmentManager,
                                        "dialog",
                                    )
                                } catch (ise: IllegalStateException) {
                                    // No operation.
                                }
                            }
                    }

                    is ErrorMessage -> {
                        restartReason
                            .let { error ->

                                DialogFactory.createDialog(
                                    DialogType.DIALOG_REST_ERROR, null, null, error.message)
                                    .let { dialog ->
                                        dialog.buttonOneListener = { finish() }
                                        // Unlike the success dialog, this one goes through the
                                        // base class, and its button closes the activity.
                                        showOrQueueDialog(dialog)
                                    }
                            }
                    }
                }
            }
        }
    }

    /**
     * Called from button one, the success dialog's OK, and onResume when a restart is pending.
     */
    fun resetState() {
        restartPending = false
        (presenter as BootPresenter).reset()
    }

    override fun onAfterInit() {
        // No-ops.
    }

    override fun onDestroy() {
        // releaseViewModel also performs super.onDestroy before clearing the holder.
        releaseViewModel()

        if (animatorSet?.isRunning == true) {
            animatorSet?.end()
        }
        animatorSet = null
    }

    override fun onResume() {
        super.onResume()
        if (restartPending) {
            resetState()
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the base class's default factory with Hilt's activity factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun initViews() {
        with(binding) {
            uiDecorator.run {
                applyButtonTint(buttonOne)
                applyPrimaryButtonTint(buttonTwo)
                applyTextViewTint(titleText)
                applyProgressTint(progressBar)
            }
            buttonOne.setOnClickListener { resetState() }
            buttonTwo.setOnClickListener { finish() }
        }
    }

    // region Component Manager ====================================================================

    private fun componentManager(): ActivityComponentManager {
        // Example: two threads can both see null, but the second check inside the lock means only
        // the first creates the manager.
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = ActivityComponentManager(this)
                }
            }
        }
        return component as ActivityComponentManager
    }

    private fun inject() {
        if (!isInjected) {
            isInjected = true
        }
    }

    // endregion

    // region View Model ============================================================================

    private fun initViewModel(savedInstanceState: Bundle?) {
        // The framework's onCreate is called here, so initViewModel must run exactly once per
        // onCreate.
        super.onCreate(savedInstanceState)
        // The holder is fetched, and viewModel assigned, only when the application is a
        // GeneratedComponentManager. The extras are passed only if the holder is ready.
        if (application is GeneratedComponentManager<*> &&
            componentManager()
                .savedStateHandleHolder.also { viewModel = it }
                .isInvalid
        ) {
            // Pass the default view model creation extras to the holder.
            viewModel?.setExtras(defaultViewModelCreationExtras)
        }
    }

    private fun releaseViewModel() {
        // The framework's onDestroy is called here, before the holder is cleared.
        super.onDestroy()
        viewModel?.clear()
    }
    // endregion

    fun setButtonsVisible(areVisible: Boolean, showSecond: Boolean) {
        with(binding) {
            // Animates the visibility changes below.
            TransitionManager.beginDelayedTransition(root, null)
            // Example: (true, false) shows button one and the title but hides button two and the
            // progress bar, while (false, any) shows only the progress bar.
            buttonOne.visibility = if (areVisible) VISIBLE else INVISIBLE
            buttonTwo.visibility = if (areVisible && showSecond) VISIBLE else INVISIBLE
            titleText.visibility = if (areVisible) VISIBLE else INVISIBLE
            progressBar.visibility = if (!areVisible) VISIBLE else INVISIBLE
        }
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
