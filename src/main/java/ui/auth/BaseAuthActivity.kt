package ui.auth

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.asLiveData
import com.google.android.material.appbar.AppBarLayout
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.ActivityAuthBaseBinding
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import app.ui.BaseActivity
import app.ui.ScreenHost
import app.error.handling.CallbackAdapter
import app.predictiveback.PredictiveBackCallback
import app.locations2.CombinedFlow
import app.preferences2.ActionDispatcher
import app.ui.image.FunctionObserver
import binding.containerView
import binding.rootLayout
import binding.titleView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Base activity for authentication flow with a fragment container,
 * using ViewBinding with no inflater reflection.
 */
abstract class BaseAuthActivity : BaseActivity<ActivityAuthBaseBinding>() {
    private val containerId = R.id.fragment_container
    /**
     * Returns the fragment container id; final, so subclasses always use it.
     */
    final override fun getLayoutId(): Int = containerId

    final override val bindingInflater = AuthBaseBindingInflater

    private val ioDispatcher = CombinedFlow(3, true)

    /** The theme ([uiDecorator]) the auth screens colour their views from. */
    val themeProvider: app.theme.ThemeTinter get() = uiDecorator

    open fun getMainDispatcher(): Flow<*> = listenToViewModels()

    /** The screen's own state flow, which drives the main dispatcher. */
    abstract fun listenToViewModels(): Flow<*>

    /** The auth screen itself, attached to its presenter as the view. */
    abstract val self: ScreenHost

    /** Name the screen is tracked under. */
    abstract val tag: String

    override fun getScreenTitle(): String = tag

    override fun createPresenter(): ScreenHost = self

    open fun getIoDispatcher(): Flow<*> = listenToIOViewModels()

    /** The screen's second state flow, paired with the main one; a constant by default. */
    open fun listenToIOViewModels(): Flow<*> = ioDispatcher

    abstract fun createBackPressedCallback(): OnBackPressedCallback

    /**
     * Lazy, so the abstract factory runs on first use in onCreate, after subclass construction,
     * and only once.
     */
    val backPressHandler: Lazy<Any?> =
        lazy(app.callbacks.SwitchFunction0(21, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A transparent window, so the container colour set in initViews is what shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The factory's result must be a PredictiveBackCallback or this cast throws. Callbacks
        // added later run first, so the predictive callback is checked before its base callback.
        val predictiveCallback = backPressHandler.value as PredictiveBackCallback
        onBackPressedDispatcher.addCallback(predictiveCallback.baseCallback)
        onBackPressedDispatcher.addCallback(predictiveCallback)

        (combine(
            getMainDispatcher(),
            getIoDispatcher()
        ) { main, io -> main to io }
            .asLiveData())
            .observe(this, FunctionObserver(2, ActionDispatcher(3, this)))
    }

    /**
     * Presenter state is restored after super. Final, so subclasses cannot skip it.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.restoreState(savedInstanceState)
    }

    /**
     * Presenter state is saved after super into the same bundle that is later restored.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun initViews() {
        // 1) Toolbar as the Activity's ActionBar
        setSupportActionBar(binding.appBar.containerView as Toolbar)
        // Skipped when no action bar is set.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The screen's title is the bar's title view (setScreenTitle), not the app's label.
            setDisplayShowTitleEnabled(false)
            show()
        }

        // 2) Default appearance & paddings using UiDecorator
        uiDecorator.applyAppBarTint(binding.appBar.rootLayout as AppBarLayout)
        uiDecorator.applySecondaryTextTint(binding.appBar.titleView as CustomFontTextView)
        binding.fragmentContainer.setBackgroundColor(uiDecorator.palette.backgroundColor)
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer, CallbackAdapter(2))
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar.rootLayout as AppBarLayout, CallbackAdapter(3))
    }

    final override fun setScreenTitle(title: String?) {
        (binding.appBar.titleView as CustomFontTextView).text = title
    }
}
