/*
 * Builds zero-argument callbacks whose behaviour is picked by `caseIndex` when the instance is
 * made, and applies the branch to the stored `target`. Each branch first casts `target` to the one
 * type that branch expects. It then returns a title or label string, a freshly built adapter,
 * callback, client or transition, or `Unit` after a side effect. The instance keeps no mutable
 * state, so each `invoke` reruns its branch from scratch. Some branches hand `target` to other
 * switch-style callbacks such as `DispatchFunction(21, target)`, so control can come back to the
 * same object later.
 */
package app.callbacks

import android.view.autofill.AutofillManager
import androidx.transition.TransitionInflater
import ui.auth.BaseAuthActivity
import app.predictiveback.PredictiveBackCallback
import app.payment.dialogs.AddCardDialogFragment
import app.payment.dialogs.CardScanResultListener
import app.checkout.presenter.CheckoutPresenter
import app.widgets.FactoryImpl
import app.widgets.IconChip
import app.checkout.flow.AppStateFunction
import app.checkout.flow.DispatchFunction
import app.ui.fragment.ConfirmDialogFragment
import com.elnono.tenants.tenantname.databinding.ActivityAuthBaseBinding
import binding.AddSecondaryCredentialBinding
import binding.rootLayout
import app.debug.settings.DebugFragment
import androidx.core.os.BundleCompat
import app.locations.filter.LocationFilterGroupAdapter
import app.locations.filter.LocationsFilterDialog
import app.locations.filter.LocationsFilterSelectionHandler
import dranolio.DranoLioFragment
import app.localization.LocalizedContextWrapper
import app.locations.LocationsDialogFragment
import app.locations.LocationsListAdapter
import ui.markdown.MarkdownFragment
import nativemodule.NativeFragment
import app.preferences2.PreferencesFragment
import ui.refer.ReferFragment
import app.model.Success as ModelSuccess
import app.rewards.RewardDetailsViewModel
import checkin.HttpHost
import checkin.InstanceIdManager
import checkin.LazyDependencies
import checkin.SessionResetter
import app.model.Success
import app.signup.google.GoogleSignInDialog
import app.userdetails.UserDetailsFragment
import app.userdetails.UserDetailsViewModel
import app.util2.AppUtils.Companion.createPulseAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity
import com.dorvono.peppersdk.model.view.ModuleItemProperties
import com.stripe.android.analytics.SessionSavedStateHandler
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import io.reactivex.SingleEmitter
import kotlinx.serialization.PolymorphicSerializer
import java.util.UUID

/**
 * `caseIndex` selects the branch and `target` is the object it acts on; a mismatched pair only
 * fails at `invoke` time, with a ClassCastException from the branch's cast.
 */
class SwitchFunction0(
    val caseIndex: Int,
    val target: Any?,
) : Function0<Any?> {
    /**
     * An index with no branch throws IllegalArgumentException naming the index, rather than
     * returning null.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val target = target as AddSecondaryCredentialFragment
            val binding = target.binding as AddSecondaryCredentialBinding
            // The click is forwarded only while the button is enabled, so invoking this while
            // adding is unavailable does nothing.
            if (binding.addButton.isEnabled) {
                binding.addButton.performClick()
            }
            Unit
        }

        1 -> {
            val target = target as NativeFragment
            val arguments = target.arguments
            // With no arguments bundle the lookup is skipped, and the branch falls through to the
            // fallback title below.
            val properties = if (arguments != null) {
                BundleCompat.getParcelable(
                    arguments,
                    "ModuleItemProperties",
                    ModuleItemProperties::class.java
                )
            } else {
                null
            }
            // A missing bundle, parcelable, content or title all yield a single space, so the
            // result is never null.
            properties?.moduleContent?.pageTitle ?: " "
        }

        2 -> {
            val target = target as DebugFragment
            target.getString(R.string.common_network)
        }

        3 -> {
            val target = target as DranoLioFragment
            target.getString(R.string.join_tab_existing)
        }


        5 -> {
            val companion = CardScanSheet.Companion
            val target = target as AddCardDialogFragment
            // The listener wraps the dialog fragment, so scan results from the created sheet are
            // delivered back to that same fragment.
            val listener = CardScanResultListener(target)
            companion.create(target, listener)
        }


        7 -> {
            val target = target as ConfirmDialogFragment
            target.dismissSafely()
            Unit
        }

        8 -> {
            val target = target as LocationsDialogFragment
            val themeTinter = target.themeTinter
            val configDataManager = target.configManager
            // Branch 21 of `DispatchFunction` is bound to this dialog and becomes the adapter's
            // callback, so list events are routed back to the dialog.
            val dispatchFunction = DispatchFunction(21, target)
            LocationsListAdapter(themeTinter, configDataManager, dispatchFunction)
        }

        9 -> {
            val target = target as CheckoutPresenter
            target.tipManager.getUserTip()
        }

        10 -> {
            val target = target as MaterialCardView
            target.createPulseAnimator()
            Unit
        }

        11 -> {
            val target = target as LocationsFilterDialog
            val themeTinter = target.themeTinter
            LocationFilterGroupAdapter(themeTinter, LocationsFilterSelectionHandler(target))
        }

        12 -> {
            val target = target as LocalizedContextWrapper
            LocalizedContextWrapper.getLocalizedResources(target)
        }

        13 -> {
            val target = target as RewardDetailsViewModel
            target.storageHelper.currentUser
        }

        14 -> {
            val emitter = target as SingleEmitter<Any>
            // The success value is emitted only while the emitter is not disposed; a disposed
            // subscriber gets nothing.
            if (!emitter.isDisposed) {
                emitter.onSuccess(Success)
            }
            Unit
        }

        15 -> {
            val client = (target as HttpHost).defaultOkHttpClient
            // `newBuilder` starts from the default client's settings, and the interceptor list is
            // cleared on the builder only, so the default client keeps its own interceptors. The
            // result has no application interceptors and no response cache; network interceptors
            // are left as they were.
            val builder = client.newBuilder()
            builder.interceptors().clear()
            builder.cache(null)
            builder.build()
        }

        16 -> {
            val target = target as LazyDependencies
            // `getSystemService(Class)` may return null when the service is not available on the
            // device.
            target.host.getSystemService(AutofillManager::class.java)
        }

        17 -> {
            val target = target as InstanceIdManager
            // Read-or-create: a stored id is returned as is; otherwise a random UUID is generated,
            // written back through `AppStateFunction(it, 7)`, and returned. Later calls then
            // return the stored id.
            val string = target.prefsStore.preferences.getString("pepper_static_instance_id", null)
                ?: UUID.randomUUID().toString().also {
                    val prefsStore = target.prefsStore
                    val updateFunction = AppStateFunction(it, 7)
                    prefsStore.runOnPreferences(prefsStore.preferences, false, updateFunction)
                }
            string
        }


        19 -> {
            val target = target as MarkdownFragment
            // The title is chosen by enum ordinal, not by constant, so reordering the enum changes
            // the mapping; ordinals 3, 4 and above 5 give null.
            when (target.markdownType.ordinal) {
                0 -> target.getString(R.string.settings_legal_support_title)
                1 -> target.getString(R.string.settings_legal_privacy_title)
                2 -> target.getString(R.string.settings_legal_terms_conditions_title)
                5 -> target.getString(R.string.settings_legal_open_source_title)
                else -> null
            }
        }

        20 -> {
            val target = target as PreferencesFragment
            target.getString(R.string.settings_preferences_title)
        }

        21 -> {
            val target = target as BaseAuthActivity
            val binding = target.binding as ActivityAuthBaseBinding
            val root = binding.root
            // The app bar binding's root view is cast to AppBarLayout, so the layout's root must
            // be that type or the cast throws.
            val appBar = binding.appBar.rootLayout as AppBarLayout
            val fragmentContainer = binding.fragmentContainer
            // The activity's own back-pressed callback is wrapped together with the root, app bar
            // and fragment container views.
            val backPressedCallback = target.createBackPressedCallback()
            PredictiveBackCallback(root, appBar, fragmentContainer, backPressedCallback)
        }

        22 -> {
            val target = target as ReferFragment
            target.getString(R.string.refer_terms)
        }

        23 -> {
            val target = target as IconChip
            FactoryImpl(target)
        }

        24 -> {
            val target = target as PredictiveBackCallback
            // The `!!` throws NullPointerException if inflation returns null for the transition
            // resource.
            TransitionInflater.from(target.rootLayout.context).inflateTransition(R.transition.pepper_transition)!!
        }

        25 -> {
            val target = target as UserDetailsFragment
            target.getString(R.string.user_details_policies)
        }

        26 -> {
            val target = target as UserDetailsViewModel
            val logoutManager = target.logoutManager
            // The value obtained from `logoutManager` is cast to SessionResetter before the app is
            // restarted with a success result.
            val get = logoutManager.get() as SessionResetter
            get.restartApp(true, ModelSuccess)
            Unit
        }

        27 -> {
            val target = target as GoogleSignInDialog
            // `requireActivity` throws IllegalStateException when the dialog is not attached, so
            // this must only run while it is attached.
            val hostActivity = target.requireActivity()
            hostActivity.getString(R.string.order_order_button_login)
        }

        28 -> {
            // Same client derivation as branch 15, starting from the PDF viewer's default client.
            val target = target as PDFViewerActivity
            val client = target.defaultOkHttpClient
            val builder = client.newBuilder()
            builder.interceptors().clear()
            builder.cache(null)
            builder.build()
        }

        else -> throw IllegalArgumentException("caseIndex $caseIndex")
    }
}
