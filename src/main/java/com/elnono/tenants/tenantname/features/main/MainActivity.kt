package com.elnono.tenants.tenantname.features.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.ViewCompat
import app.account.AccountFragment
import app.anchor.AnchorFragment
import com.squareup.otto.Subscribe
import app.home3.HomeInsetsListener
import app.home3.MainContract
import app.home3.MainPresenter
import app.request.Screen
import app.ui.BaseActivity
import app.ui.FragmentRefreshable
import binding.ActivityMainBinding
import binding.titleView
import com.elnono.tenants.tenantname.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : BaseActivity<ActivityMainBinding>(), MainContract.View {

    override val activity = this
    private val tag = MainActivity::class.java.simpleName

    // R.id value of the fragment container
    override val fragmentContainerId = 2131296810

    override fun getLayoutId() = fragmentContainerId

    override fun createPresenter() = this

    override fun getScreenTitle(): String {
        return tag
    }

    override fun createBindingInflater(): (LayoutInflater) -> ActivityMainBinding {
        return ActivityMainBinding::inflate
    }

    override fun onAfterInit() {
    }

    override fun initViews() {
        val toolbarLayout = binding.toolbarLayout
        uiDecorator.applyPrimaryTextTint(toolbarLayout.titleView)
        uiDecorator.applyAppBarTint(toolbarLayout.appBar)

        setSupportActionBar(toolbarLayout.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportFragmentManager.addOnBackStackChangedListener {
            invalidateOptionsMenu()
            if (showsAccountAction) supportActionBar?.show()
        }
        setScreenTitle(null)

        ViewCompat.setOnApplyWindowInsetsListener(toolbarLayout.appBarLayout, HomeInsetsListener(this))

        binding.refreshLayout.run {
            setProgressBackgroundColorSchemeColor(uiDecorator.palette.progressBackground)
            setColorSchemeColors(
                    uiDecorator.palette.primary,
                    uiDecorator.palette.accent
            )
        }

        // Pull-to-refresh stays off until refreshViews receives at least one refreshable.
        setRefreshEnabled(false)
    }

    /**
     * An empty call removes the listener as well as disabling refresh, so a later pull cannot
     * trigger refreshables from an earlier call. Null entries are skipped when refreshing.
     */
    override fun refreshViews(vararg refreshable: FragmentRefreshable?) {
        if (refreshable.isEmpty()) {
            binding.refreshLayout.setOnRefreshListener(null)
            setRefreshEnabled(false)
        } else {
            setRefreshEnabled(true)
            binding.refreshLayout.setOnRefreshListener({
                refreshable.forEach { r -> r?.triggerRefresh() }
            })
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs on every creation, including recreation from saved state.
        (presenter as MainPresenter).initialize()

        // Inflate main view..
        if (savedInstanceState == null) {
            // Only on a fresh start. After recreation the fragment manager restores its own
            // fragments, so adding the root here again would duplicate it.
            val fragment = AnchorFragment()
            // The launching intent's extras become the root fragment's arguments.
            fragment.arguments = intent.extras
            val navigator = navigationCallback.navigator
            val fragmentManager = navigator.fragmentManager
            // clear the back stack before adding the root fragment
            repeat(fragmentManager.backStackEntryCount) { fragmentManager.popBackStack() }
            navigator.addFragment(fragment, false)
        }

        val intent = intent
        if (intent.data != null) {
            // from deeplink with REF code arg
            val refCode = storageHelper.preferences.getString("pepper_ref_code", "")

            if (refCode.isNullOrBlank()) {
                val refCodeArg: String?

                if (intent.data != null) {
                    refCodeArg = intent.data?.getQueryParameter("code")

                    if (refCodeArg != null) {
                        storageHelper.setRefCode(refCodeArg)
                    }

                    // remove data from intent
                    intent.data = null
                }

                // read the stored ref code again
                val refId = storageHelper.preferences.getString("pepper_ref_code", "")

                (presenter as MainPresenter).setCampaign(refId)
            }
        }
    }

    /**
     * Any Screen event stops the spinner, whichever refreshable finished.
     */
    @Subscribe
    fun onRefreshComplete(event: Screen) {
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * A null or empty title hides the action bar and clears the text, except on home for a
     * signed-in user, where the bar holds the account action. initViews passes null, so the bar
     * starts hidden until a real title is set.
     */
    override fun setScreenTitle(title: String?) {
        val actionBar = supportActionBar
        if (!TextUtils.isEmpty(title)) {
            if (actionBar != null && !actionBar.isShowing) {
                actionBar.show()
            }
            binding.toolbarLayout.titleView.text = title
        } else {
            // Home keeps the bar for the account action of a signed-in user.
            if (actionBar != null && actionBar.isShowing && !showsAccountAction) {
                actionBar.hide()
            }
            binding.toolbarLayout.titleView.text = null
        }
    }

    /** The account action shows on home for a signed-in user; the screens above home go back to it. */
    private val showsAccountAction get() = storageHelper.isLoggedIn() && supportFragmentManager.backStackEntryCount == 0

    /** The toolbar's account action, which opens the account hub. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.screen_title_account).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            isVisible = showsAccountAction
            setOnMenuItemClickListener {
                navigationCallback.fragmentNavigator.showFragment(AccountFragment(), true)
                true
            }
        }
        return true
    }

    fun setRefreshEnabled(enabled: Boolean) {
        if (binding.refreshLayout.isEnabled != enabled) {
            binding.refreshLayout.isEnabled = enabled
        }
    }

    /** The screen's binding, for the listeners that work on its views. */
    internal val screenBinding: ActivityMainBinding
        get() = binding
}
