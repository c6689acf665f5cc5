package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.assets.AssetFragmentFactory
import callbacks.Callback
import app.checkout.bill.BrowserLauncher
import checkin.MarkdownSection as AssetType
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.enrollment.dob.BottomSheet
import types.ButtonType
import app.home.LocationsDetailsFragment
import app.intents.OrderIntentFactory
import app.locations2.LocationFilterFragment
import timber.log.Timber
import app.menu.filter.OrderingUIFocusAction
import app.navigation2.ActiveOrderFragment
import types.OrderScenario
import app.payment.ui.BasketScreen
import app.rewards.RewardDetailsDialogFragment
import app.ui.BaseActivity
import app.ui.FragmentRefreshable
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.order.OrderV4
import java.lang.ref.SoftReference

class Navigator(@JvmField val activity: BaseActivity<*>, val navigationManager: NavigationManager) {

    /** The activity that navigation starts from, as the context for intents. */
    val context: Context get() = activity

    fun openMain(bundle: Bundle?) {
        val intent = Intent(activity, MainActivity::class.java)
        // Extras are attached only for a non-null, non-empty bundle.
        if(bundle != null && !bundle.isEmpty()) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
    }

    fun openWelcome(bundle: Bundle?, noBackStack: Boolean) {
        if(noBackStack) {
            startActivityClearTask(bundle, WelcomeActivity::class.java)
        } else {
            val intent = Intent(activity, WelcomeActivity::class.java)
            if (bundle != null && !bundle.isEmpty()) {
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Clears the current task and starts clazz as the root of a new one. Any non-null bundle is
     * attached, even an empty one.
     */
    private fun startActivityClearTask(bundle: Bundle?, clazz: Class<out Any>) {
        val intent = Intent(activity, clazz)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        if(bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
    }

    fun openUrl(url: String) {
        BrowserLauncher.openUrl(activity, url, false)
    }

    fun openLocation(locationId: String) {
        val locationsDetailsFragment = LocationsDetailsFragment()
        val extras = Bundle()
        extras.putString("location", locationId)

        locationsDetailsFragment.setArguments(extras)
        navigationManager.showFragment(locationsDetailsFragment, true)
    }

    fun openItemTypeFilter(itemType: Array<ButtonType>, preSelectedFilters: List<Parcelable>?, limitLocationsRange: Boolean, onResultCallback: ((preSelectedFilters: Any?) -> Unit)? = null, pendingAction: Callback? = null) {
        // The capacity of 3 matches the three keys put below.
        val extras = Bundle(3)
        extras.putSerializable("argItemTypes", ArrayList(itemType.toList()))
        // A null list becomes an empty list and a non-ArrayList is copied, so the fragment always
        // gets an ArrayList. An ArrayList is passed as is, not copied.
        preSelectedFilters.let {
            if (preSelectedFilters is ArrayList) {
                extras.putParcelableArrayList("argPreSelectedFilters", it as ArrayList<out Parcelable>)
            }else {
                extras.putParcelableArrayList("argPreSelectedFilters", if (it==null) arrayListOf<Parcelable>() else ArrayList(it))
            }
        }
        extras.putBoolean("limitLocationsRange", limitLocationsRange)
        val filterFragment = LocationFilterFragment()
        filterFragment.setArguments(extras)
        // The callbacks are set on this instance only and are not stored in the arguments bundle.
        filterFragment.onResultCallback = onResultCallback
        filterFragment.pendingAction = pendingAction
        navigationManager.showFragment(filterFragment, true)
    }

    fun openOrderDetail(order: OrderV4) {
        val orderDetailFragment = ActiveOrderFragment()
        val extras = Bundle()
        extras.putSerializable("order", order)

        orderDetailFragment.setArguments(extras)
        navigationManager.showFragment(orderDetailFragment, true)
    }

    fun openAssetPrivacy() {
        navigationManager.showFragment(AssetFragmentFactory.create(AssetType.ASSET_PRIVACY), true)
    }

    fun openPreOrder(location: String?, onUiFocusAction: OrderingUIFocusAction?) {
        val intent: Intent? = OrderIntentFactory.createIntent(
            activity,
            OrderScenario.PREORDER,
            location,
            initialUIFocusAction = onUiFocusAction
        )
        activity.startActivity(intent)
    }

    fun showDialog(title: String?, msg: String?) {
        BrowserLauncher.showMessage(title, msg, activity.supportFragmentManager)
    }

    fun openBoot(bundle: Bundle?) {
        startActivityClearTask(bundle, BootActivity::class.java)
    }

    /**
     * Failures from the dispatcher are logged and never propagate to the caller.
     */
    fun onBackPressed() {
        try {
            navigationManager.activity.onBackPressedDispatcher.onBackPressed()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The entry count is read once and one pop is queued per entry. FragmentManager.popBackStack
     * is asynchronous, so the stack empties only when the queued pops run.
     */
    /** Same as [onBackPressed]: steps back one screen. */
    fun navigateBack() = onBackPressed()

    /** [navigateBack] under the name the debug screen's location picker uses. */
    fun back() = navigateBack()

    fun popAllBackStack() {
        navigationManager.fragmentManager.apply {
            val count = backStackEntryCount
            for (i in 0 until count) {
                popBackStack()
            }
        }
    }

    fun showAddCardDialog() {
        val dialog = CustomDialogFragment.newInstance(DialogType.DIALOG_ADD_CARD, title = null, message = null, buttonText = null)
        dialog.buttonOneListener = CustomDialogFragment.Callback {
            showPaymentDialog()
        }
        // Showing can throw IllegalStateException if the activity has saved its state. The dialog
        // is then dropped without notice.
        try {
            dialog.show(activity.supportFragmentManager, "dialog")
        } catch (e: IllegalStateException) {
            //fragment state may have changed, don't show
        }
    }

    fun showSignInRequired() {
        val dialog = CustomDialogFragment.newInstance(DialogType.DIALOG_SIGN_IN_REQUIRED, null, null, null)
        dialog.buttonOneListener = CustomDialogFragment.Callback {
            // Signing in restarts at the welcome screen with the task cleared, so the back button
            // cannot return here.
            openWelcome(null, true)
        }
        dialog.buttonTwoListener = CustomDialogFragment.Callback {
            dialog.dismiss()
        }
        try {
            dialog.show(activity.supportFragmentManager, "dialog")
        } catch (e: IllegalStateException) {
            //fragment state may have changed, don't show
        }
    }

    /** [addListener] under the name the screens use. */
    fun register(listener: FragmentRefreshable) = addListener(listener)

    /** [removeListener] under the name the screens use. */
    fun unregister(listener: FragmentRefreshable) = removeListener(listener)

    fun addListener(listener: FragmentRefreshable) {
        val baseActivity = activity
        // The list is guarded by its own monitor, so add, remove and the snapshot of live
        // listeners happen as one step.
        synchronized(baseActivity.pendingActions) {
            // Soft references let listeners be reclaimed. Reclaimed entries stay in the list, but
            // the loop below skips them.
            baseActivity.pendingActions.add(SoftReference(listener))
            val copy = ArrayList<FragmentRefreshable>()
            for (ref in baseActivity.pendingActions) {
                val action: FragmentRefreshable? = ref.get()
                if (action != null) {
                    copy.add(action)
                }
            }
            // Every live listener is refreshed, not only the one just added.
            baseActivity.refreshViews(*copy.toTypedArray())
        }
    }

    fun removeListener(listener: FragmentRefreshable) {
        val baseActivity = activity
        synchronized(baseActivity.pendingActions) {
            baseActivity.pendingActions.removeAll {
                // Removes every entry referring to this listener, including duplicates.
                it.get() == listener
            }

            val copy = ArrayList<FragmentRefreshable>()
            for (ref in baseActivity.pendingActions) {
                val action: FragmentRefreshable? = ref.get()
                if (action != null) {
                    copy.add(action)
                }
            }
            baseActivity.refreshViews(*copy.toTypedArray())
        }
    }

    fun showAwardDialog(award: Award?) {
        val dialog = RewardDetailsDialogFragment.detailsFactory(award)
        val ft: FragmentManager = activity.supportFragmentManager
        try {
            dialog.show(ft, "dialog")
        } catch (e: IllegalStateException) {
            //fragment state may have changed, don't show
        }
    }

    fun openStartTab(locationName: String?) {
        val fragment = OpenOrDranoLioFragment().apply {
            arguments = bundleOf("location_id" to locationName)
        }
        navigationManager.showFragment(fragment, true)
    }

    fun openAddPanel() {
        val fragment = BasketScreen().apply {
            arguments = Bundle(1).apply {
                putBoolean("close_after_add", false)
            }
        }
        navigationManager.showFragment(fragment, true)
    }

    fun showPaymentDialog() {
        val confirmDialogFragment = BottomSheet()
        confirmDialogFragment.show(navigationManager.fragmentManager, confirmDialogFragment.dialogTag)
    }

    fun openBillForOrder(order: OrderV4) {
        // The whole order goes in the "order" extra, while openBillForOrderId sends only an id
        // under "order_id".
        val intent = Intent(activity, BillMainActivity::class.java).apply {
            putExtra("order", order)
        }
        activity.startActivity(intent)
    }

    fun openBillForOrderId(orderId: String) {
        val intent = Intent(activity, BillMainActivity::class.java).apply {
            putExtra("order_id", orderId)
        }
        activity.startActivity(intent)
    }

    /** A tab was opened or joined: its order is shown on the bill screen. */
    fun onTabOpened(orderId: String?) {
        if (orderId != null) openBillForOrderId(orderId)
    }

    /** The manager that runs this navigator's fragment transactions. */
    val navigator: NavigationManager
        get() = navigationManager

    /** Same as [navigator]. */
    val fragmentNavigator: NavigationManager
        get() = navigationManager

    /**
     * Shows the user's current tab: the bill of [orderId], or without an id of the tab the app
     * holds as current; with neither there is no tab to show and nothing happens.
     */
    fun showCurrentTab(orderId: String? = null) {
        onTabOpened(orderId ?: activity.bindingHolder.activeOrder?.id)
    }

    /**
     * Opens the screen where a tab is joined with its pin, over the open-or-join screen shown (as
     * its child, which joins through that screen's presenter).
     */
    fun showDranoLio() {
        navigationManager.fragmentManager.fragments.filterIsInstance<OpenOrDranoLioFragment>().lastOrNull()
            ?.let { app.callbacks.SwitchFunction1(18).invoke(it) }
    }

    /** The screen that opens a tab needs a payment method: the user is asked to add one. */
    fun showPaymentMethods() {
        showAddCardDialog()
    }

    /** Shows the details of [order]. */
    fun openOrder(order: OrderV4) {
        openOrderDetail(order)
    }

    /** Shows the order [orderId] on its bill screen. */
    fun openOrderById(orderId: String) {
        openBillForOrderId(orderId)
    }

    companion object {
        /**
         * Has the user pick the venue of a check-in whose [origins] (its sources, e.g. CHECKIN)
         * found none to check in at: the locations list opens with the venues offering them, the
         * venue tapped goes to [onPicked] and the list closes; leaving the list without a pick
         * calls [onCancelled]. (The check-in's dispatcher calls it by this name.) [mask] marks the
         * arguments a caller left at their defaults, and all are given here.
         */
        @JvmStatic
        fun requestPermissions(
            navigator: Navigator,
            origins: Array<origins.RequestOrigin>,
            onPicked: (Any?) -> Any?,
            onCancelled: (Any?) -> Any?,
            mask: Int
        ) {
            // the module item types of the sources; underscores don't count (CHECKIN is CHECK_IN)
            val types = origins.mapNotNull { origin -> ButtonType.values().firstOrNull { it.name.replace("_", "") == origin.name } }
            var picked = false
            navigator.openItemTypeFilter(types.toTypedArray(), null, false, {
                picked = true
                navigator.dismiss()
                onPicked(it)
            }, { if (!picked) onCancelled(null) })
        }

        /**
         * Opens the locations list as a picker, with [filters] pre-selected: the location tapped
         * goes to [onPicked] instead of opening its details; [pendingAction] is kept with the list
         * as [openItemTypeFilter] keeps it. [mask] marks the arguments a caller left at their
         * defaults, and all are given here.
         */
        @JvmStatic
        fun openLocationPicker(
            navigator: Navigator,
            filters: Array<app.locations.LocationFilter>,
            onPicked: (Any?) -> Any?,
            pendingAction: Callback?,
            mask: Int
        ) = navigator.openItemTypeFilter(arrayOf(), filters.toList(), false, { onPicked(it) }, pendingAction)
    }

    /** Closes the screen on top: pops the fragment back stack, or finishes the activity when it is empty. */
    fun dismiss() {
        val fragments = navigationManager.fragmentManager
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }

    /**
     * Opens the details of the location [locationId]. [onUiFocusAction] goes into the arguments under
     * "focusAction", the key the ordering screen reads it from, for the ordering opened from there.
     */
    fun openLocation(locationId: String, onUiFocusAction: OrderingUIFocusAction?) {
        val locationsDetailsFragment = LocationsDetailsFragment()
        val extras = Bundle()
        extras.putString("location", locationId)
        onUiFocusAction?.let { extras.putParcelable("focusAction", it) }

        locationsDetailsFragment.setArguments(extras)
        navigationManager.showFragment(locationsDetailsFragment, true)
    }

    /**
     * Opens the account screen of [section]: its component is the class name of the fragment that
     * shows it (details, history or preferences), built by the activity's fragment factory.
     */
    fun openAccountSection(section: app.session.SessionHolder) {
        val fragment = activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, section.component)
        navigationManager.showFragment(fragment, true)
    }

    /** Opens the details sheet of [award] (see [showAwardDialog]). */
    fun openAward(award: Award) = showAwardDialog(award)

    /** Goes back to the root screen by popping every screen on the back stack. */
    fun popToRoot() = popAllBackStack()

    /** Opens [route], a link, as [openUrl] does. */
    fun navigateTo(route: String) = openUrl(route)

    /** Opens the locations list with no item types preselected. */
    fun openLocations() = openItemTypeFilter(arrayOf(), null, false)

    /** Opens the welcome screen, where the user signs in, keeping this screen to come back to. */
    fun openLogin() = openWelcome(null, false)
}
