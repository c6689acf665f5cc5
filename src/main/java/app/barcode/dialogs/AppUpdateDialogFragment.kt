/*
 * Builds a non-cancelable alert dialog about a newer app version, picking the message and buttons
 * from the "mustUpdate" argument, and can open the store listing for the app. onAttach fills the
 * config field, and onCreateDialog and openAppStore both read it, so the fragment must be attached
 * before either runs. Each dialog gets an AppUpdateDialogOnShow listener with a kind number: 1 for
 * the required update and 0 for the optional one. When the dialog is dismissed and bootNavigator
 * is set, the boot presenter of the navigator's host is told.
 */
package app.barcode.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import app.analytics.TenantConfig
import app.navigation.BootNavigator
import boot.BootPresenter as BootViewModel
import app.placeholder.Placeholder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Dialog telling the user that a newer version of the application is available, or that an
 * update is required.
 */
@AndroidEntryPoint
class AppUpdateDialogFragment : DialogFragment() {
    /**
     * Set in onAttach and read for both the application name in the message and the configured
     * store URL.
     */
    @Inject
    lateinit var configDataManager: TenantConfig

    /**
     * Optional. When it is left null, dismissing the dialog notifies no one.
     */
    var bootNavigator: BootNavigator? = null

    /** Fills the injected field from the app's graph, which Hilt's base would do. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The entry point is looked up on the application context, so the config comes from the
        // application-wide graph.
        val appComponent = dagger.hilt.android.EntryPointAccessors
            .fromApplication(context.applicationContext, entrypoint.AppEntryPoint::class.java) as app.di.AppComponent
        configDataManager = appComponent.configDataManager.get()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument counts as false, which shows the optional-update dialog.
        // requireArguments throws if the fragment has no arguments bundle.
        if (requireArguments().getBoolean("mustUpdate", false)) {
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setMessage(
                getString(
                    R.string.app_not_the_latest_message,
                    Placeholder("applicationName", configDataManager.getDefaultString().toString())
                )
            )
                .setPositiveButton(R.string.update_button_caption, null)
                .setNeutralButton(R.string.cancel_button_caption) { dialog, which -> openAppStore() }
                .setCancelable(false)
            val dialog = builder.create()
            // The third argument, 1, marks the required-update variant for the show listener. The
            // optional branch passes 0.
            dialog.setOnShowListener(AppUpdateDialogOnShow(dialog, this, 1))
            return dialog
        } else {
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setMessage(
                getString(
                    R.string.new_app_version_is_available_message,
                    Placeholder("applicationName", configDataManager.getDefaultString().toString())
                )
            )
                .setNegativeButton(R.string.cancel_button_caption, null)
                .setPositiveButton(R.string.update_button_caption, null)
                .setCancelable(false)
            val dialog = builder.create()
            dialog.setOnShowListener(AppUpdateDialogOnShow(dialog, this, 0))
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This is the fragment-level flag. Together with setCanceledOnTouchOutside(false), it
        // keeps back presses and outside taps from closing the dialog.
        setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The casts throw ClassCastException unless the navigator's host is a BootActivity whose
        // presenter is a BootViewModel.
        bootNavigator?.let { ((it.host as BootActivity).presenter as BootViewModel).onUpdateDialogDismissed() }
        super.onDismiss(dialog)
    }

    /**
     * Opens the app store for the application.
     */
    fun openAppStore() {
        // A configured URL wins. Null settings, null appSettings or a blank URL fall back to the
        // store listing for this package.
        val appStoreUrl = configDataManager.getCurrentSettings()?.appSettings?.playStoreUrl
        if (appStoreUrl.isNullOrBlank()) {
            val packageName = requireContext().packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
            }
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, appStoreUrl.toUri()))
        }
    }
}
