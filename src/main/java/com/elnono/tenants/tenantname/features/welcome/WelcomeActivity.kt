/*
 * Hosts the onboarding fragment and, on a fresh start, shrinks the logo from 1.3 to its normal
 * size. onCreate first calls initCreationExtras, which runs super.onCreate and takes the
 * SavedStateHandleHolder from the lazily built ActivityComponentManager; onDestroy clears that
 * holder. The same manager is first built through inject(), which the init block hooks to context
 * availability. initViews styles the toolbar and app bar. setScreenTitle shows the bars for a
 * non-empty title and hides or slides them away otherwise, posting ScreenTitleRunnable with codes
 * 0 to 3.
 */
package com.elnono.tenants.tenantname.features.welcome

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import app.misc.BootNavigator
import app.onboarding.OnboardingFragment
import app.ui.BaseActivity
import app.ui.ScreenHost
import app.util2.AppUtils
import binding.BasketScreen
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import ui.span.BindingInflater
import ui.span.IntegerSpan
import ui.span.ScreenTitleRunnable

/**
 * Hosts the onboarding screen and animates the logo into place on first launch.
 */
class WelcomeActivity : BaseActivity<BasketScreen>(), ScreenHost, GeneratedComponentManager<Any> {

    /**
     * Kotlin runs this block before the initializers of lock, flag and creationHolder below. That
     * works only because the listener fires later, when super.onCreate dispatches context
     * availability.
     */
    init {
        addOnContextAvailableListener { inject() }
    }

    override fun onAfterInit() {
    }

    override fun getScreenTitle(): String = "WelcomeActivity"

    override val bindingInflater = BindingInflater

    override fun getLayoutId() = 2131296582


    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come first because it is what calls super.onCreate; binding, the fragment
        // manager and navigator are used only after it.
        initCreationExtras(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            BootNavigator.setupSplash(this)
        }

        // Both checks keep the fragment from being added twice and the animation from replaying
        // when the activity is recreated with saved or restored fragments.
        if (savedInstanceState == null && supportFragmentManager.fragments.isEmpty()) {
            navigator.fragmentNavigator.addFragment(OnboardingFragment(), false)
            binding.logo.scaleX = 1.3f
            binding.logo.scaleY = 1.3f
            // For example, a config_longAnimTime of 500 ms gives a 1000 ms animation and a 200 ms
            // start delay.
            val duration =
                resources.getInteger(android.R.integer.config_longAnimTime).toLong() * 2
            // Passing two property names with a Path drives scaleX from the path's x and scaleY
            // from its y, so both shrink together along one straight line.
            ObjectAnimator.ofFloat(
                binding.logo,
                "scaleX",
                "scaleY",
                Path().apply {
                    // Reads the 1.3 just assigned, so the path runs from (1.3, 1.3) to (1, 1).
                    moveTo(binding.logo.scaleX, (binding.logo.scaleY))
                    lineTo(1f, 1f)
                },
            ).apply {
                this.duration = duration
                interpolator = DecelerateInterpolator(1.5f)
                startDelay = duration / 5
                start()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. skips clearing when initCreationExtras never set the holder.
        creationHolder?.clear()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter as IntegerSpan
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter as IntegerSpan
    }

    override fun createPresenter(): ScreenHost {
        // The activity serves as its own presenter.
        return this
    }

    override fun initViews() {

        with(binding) {
            setSupportActionBar(toolbar)

            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }

            // getIdentifier returns 0 when the dimen is missing, and the padding then falls back
            // to 0.
            val statusBarHeight =
                resources.getIdentifier("status_bar_height", "dimen", "android").let {
                    if (it > 0) resources.getDimensionPixelSize(it) else 0
                }

            toolbar.setPadding(0, statusBarHeight, 0, 0)

            uiDecorator.applyAppBarTint(appBar)
            uiDecorator.applySecondaryTextTint(titleView)
            // A transparent toolbar lets the app bar's palette background show through.
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            appBar.setBackgroundColor(uiDecorator.palette.background)
            subtitleContainer.setBackgroundColor(uiDecorator.palette.background)
        }
    }

    override fun setScreenTitle(title: String?) {
        // TextUtils.isEmpty is true for both null and "", so either one takes the hide branch.
        if (!TextUtils.isEmpty(title)) {
            binding.titleView.text = title
            supportActionBar?.apply {
                if (!isShowing) {
                    show()
                    binding.toolbar.post(ScreenTitleRunnable(this@WelcomeActivity, 0))
                }
            }
            if (!AppUtils.isVisible(binding.subtitleContainer)) {
                AppUtils.setVisible(binding.subtitleContainer, true)
                binding.subtitleContainer.post(ScreenTitleRunnable(this@WelcomeActivity, 1))
            }
        } else {
            // A zero height means there is nothing to slide, so the bar is hidden directly instead
            // of animated.
            if (binding.appBar.height == 0) {
                supportActionBar?.hide()
            } else {
                // Slides the app bar up by exactly its own height, then posts runnable code 2.
                binding.appBar.animate().translationY(-binding.appBar.height.toFloat())
                    .withEndAction(ScreenTitleRunnable(this@WelcomeActivity, 2)).start()
            }
            if (AppUtils.isVisible(binding.subtitleContainer)) {
                if (binding.subtitleContainer.height == 0) {
                    AppUtils.setVisible(binding.subtitleContainer, false)
                } else {
                    // Slides the subtitle down by its own height after 300 ms, then posts runnable
                    // code 3.
                    binding.subtitleContainer.animate().setStartDelay(300L)
                        .translationY(binding.subtitleContainer.height.toFloat())
                        .withEndAction(
                            ScreenTitleRunnable(
                                this@WelcomeActivity, 3
                            )
                        ).start()
                }
            }
        }
    }

    /**
     * Stays null unless the application is a GeneratedComponentManager.
     */
    private var creationHolder: SavedStateHandleHolder? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    @Volatile
    private var component: ActivityComponentManager? = null

    override fun generatedComponent(): Any {
        return component().generatedComponent()
    }

    /**
     * The second check inside the lock stops two threads that both saw null from building two
     * managers.
     */
    fun component(): ActivityComponentManager {
        if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    component = ActivityComponentManager(this)
                }
            }
        }
        return component!!
    }

    private val lock = Any()
    /**
     * Makes inject build the component at most once per instance.
     */
    private var flag = false

    private fun inject() {
        if (!flag) {
            flag = true
            // Called only for its side effect of creating the component; the return value is
            // discarded.
            generatedComponent()
        }
    }

    /**
     * Runs super.onCreate first. The default creation extras are then copied into the holder only
     * when the application is a GeneratedComponentManager and the holder reports extras.
     */
    fun initCreationExtras(bundle: Bundle?) {
        super.onCreate(bundle)
        if (getApplication() is GeneratedComponentManager<*>) {
            // This builds the manager if inject has not done so yet. The !! below relies on the
            // returned holder being non-null.
            creationHolder = component().savedStateHandleHolder
            if (creationHolder!!.isInvalid) {
                creationHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }
}
