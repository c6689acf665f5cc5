/*
 * Lets the user open a new tab or join one by code at a location. Button clicks and onCreate send
 * requests to OpenOrDranoLioPresenter, and its outcome object calls back into onOrderObtained or
 * handleStartTabError. The obtainedOrder flag is the shared state: it is set when an order id
 * arrives, saved to the instance bundle and read back in onCreate. The click handler and onResume
 * also check it, so a held tab is shown directly. Each error becomes a dialog, with a retry only
 * when the cause is NoInternetException, except a missing payment method, which navigates to
 * payment methods.
 */
package com.elnono.tenants.tenantname.features.tabs.start_tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.elnono.tenants.tenantname.R
import com.elnono.base.data.errors.NoInternetException
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract.StartTabError
import com.elnono.tenants.tenantname.databinding.FragmentOpenOrDranoLioBinding
import app.dialogs.DialogType
import app.extensions.applyTopInsets
import app.util.DialogFactory
import app.ui.lambdas.ActionTarget
import app.ui.lambdas.BackPressCallback
import tabstart.BaseBindingFragment
import app.base.BasePresenter
import app.ui.lambdas.OpenOrDranoLioBindingInflater
import binding.BindingInflater

/**
 * Joins or Opens Tab
 *
 * Presents the user with options to join or open a tab
 */

class OpenOrDranoLioFragment : BaseBindingFragment<ActionTarget, OpenOrDranoLioPresenter, FragmentOpenOrDranoLioBinding>(), ActionTarget {

    override val screenType: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOpenOrDranoLioBinding = OpenOrDranoLioBindingInflater

    override val fragmentTag = "fragOpenOrDranoLio"

    override val title: String by lazy {
        resourceManager.getString(R.string.open_or_join_tab_title)
    }

    override val listener = this

    /**
     * False at first and after a restore whose bundle lacks the key; true once any order id
     * reaches onOrderObtained.
     */
    private var obtainedOrder = false

    /** [obtainedOrder] for the start-tab callbacks, which mark the order as obtained. */
    var orderObtained: Boolean
        get() = obtainedOrder
        set(value) { obtainedOrder = value }

    /**
     * Registered only on onCreate's fetch path; the back-stack listener there detaches it while
     * child fragments are stacked and re-registers it when the child back stack is empty again.
     */
    private val backPressCallback = BackPressCallback(this, true, 0)

    override fun bindViews() {
        with(binding) {
            root.applyTopInsets()

            linearLoadingManager.setup(openTabButton, true)

            openTabIcon.setImageDrawable(resourceManager.getDrawable("open_tab"))

            openTabLabel.apply {
                setTextColor(linearLoadingManager.theme().textColor)
                setBackgroundColor(linearLoadingManager.theme().backgroundColor)
            }

            openTabTitle.setTextColor(linearLoadingManager.theme().backgroundColor)

            linearLoadingManager.setup(dranoLioButton, true)

            dranoLioIcon.setImageDrawable(resourceManager.getDrawable("join_tab"))

            dranoLioLabel.apply {
                setTextColor(linearLoadingManager.theme().textColor)
                setBackgroundColor(linearLoadingManager.theme().backgroundColor)
            }

            dranoLioTitle.setTextColor(linearLoadingManager.theme().backgroundColor)

            with(openTabClick) {
                setOnClickListener {
                    // Once a tab is held, the button shows that tab instead of sending a second
                    // open request.
                    if (!obtainedOrder) {
                        presenter.openTab()
                    } else {
                        navigator.showCurrentTab()
                    }
                }
            }

            with(dranoLioClick) {
                setOnClickListener {
                    navigator.showDranoLio()
                }
            }
        }
    }

    /**
     * The user now holds the tab [orderId]: the flag is kept (and saved), so returning to this
     * screen goes straight to the current tab, and that tab is shown now.
     */
    fun onOrderObtained(orderId: String) {
        // Set before navigating so a later onResume or onSaveInstanceState already sees the held
        // order.
        obtainedOrder = true
        navigator.showCurrentTab(orderId)
    }

    fun handleStartTabError(e: StartTabError) {
        val errMsg = e.message
        when (e) {
            is StartTabError.GenericError -> {
                showErrorDialog(null, errMsg)
            }
            is StartTabError.OpenTabError -> {
                // An OpenTabError caused by NoInternetException gets a retry that calls openTab
                // again with the presenter's current locationId; any other cause gives a dialog
                // without retry.
                showErrorDialog(
                    if (e.cause is NoInternetException) {
                        { presenter.openTab() }
                    } else {
                        null
                    },
                    errMsg)
            }
            is StartTabError.DranoLioError -> {
                // The error carries the pin, so the retry resends the same code, for example
                // "1234", without asking again.
                showErrorDialog(
                    if (e.cause is NoInternetException) {
                        { presenter.dranoLio(e.pin) }
                    } else {
                        null
                    },
                    errMsg)
            }
            is StartTabError.UserHasTabError -> {
                // The dialog is not cancelable, so the user leaves it through button one, which
                // shows the tab named by the error's tabId, possibly null.
                DialogFactory.create(DialogType.DIALOG_USER_HAS_TAB_ERROR, null, null, null).apply {
                    isCancelable = false
                    buttonOneListener = { navigator.showCurrentTab(e.tabId) }

                    // If showing throws IllegalStateException, the exception is ignored and no
                    // dialog appears.
                    try {
                        show(childFragmentManager, "dialog")
                    } catch (e: IllegalStateException) {
                    }
                }
            }
            is StartTabError.PaymentMethodRequiredError -> {
                navigator.showPaymentMethods()
            }
        }
    }

    /*
     * Shows the REST error dialog with [message], adding a retry button when [retryCallback] is given
     */
    fun showErrorDialog(
        retryCallback: (() -> Unit)? = null,
        message: String?
    ) {
        DialogFactory.create(DialogType.DIALOG_REST_ERROR, null, null, message).apply {
            // Without retryCallback, button two is left as DialogFactory created it.
            retryCallback?.let { retry ->
                buttonTwoText = resourceManager.getString(R.string.dialog_opt_retry)
                buttonTwoListener = { retry() }
            }

            showDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the bundle is null, so the comparison with true yields false.
        obtainedOrder = savedInstanceState?.getBoolean("obtainedOrder") == true

        val locationId = arguments?.getString("location_id")
        // locationId is set before any request because the presenter's openTab and dranoLio return
        // early while it is missing or blank.
        if (locationId != null && !obtainedOrder) {
            (presenter as OpenOrDranoLioPresenter).locationId = locationId
            presenter.fetchOpenTab()

            requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)

            // Runs on every child back-stack change, so the fragment's own back handling is active
            // only while no child entry is on top.
            childFragmentManager.addOnBackStackChangedListener {
                // This check detects when a new fragment is added (or back stack state changes)
                if (childFragmentManager.backStackEntryCount == 0) {
                    activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
                } else {
                    backPressCallback.remove()
                }
            }
            return
        }
        // Reached when there is no location_id argument or an order was already held.
        navigator.showCurrentTab()
    }

    override fun onResume() {
        super.onResume()
        // Covers returning to this screen after a tab was obtained, so it moves on to the current
        // tab.
        if (obtainedOrder) {
            navigator.showCurrentTab()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The key must match the one read in onCreate, or the flag is lost on recreation.
        outState.putBoolean("obtainedOrder", obtainedOrder)
    }

    override fun presenterOf(component: app.di.FragmentComponent): OpenOrDranoLioPresenter =
        component.provider58.get() as OpenOrDranoLioPresenter

    /** The start tab's presenter, as the click handlers reach it. */
    fun presenter(): OpenOrDranoLioPresenter = presenter as OpenOrDranoLioPresenter

    /** The app navigator, as the click handlers reach it. */
    fun navigator(): app.navigation.Navigator = navigator
}
