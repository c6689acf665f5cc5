/*
 * Runs one of many small UI actions, chosen by the integer `kind`, each on a `payload` cast to the
 * type that action needs. It is a no-argument function object: building it does nothing, and every
 * `invoke` runs the chosen branch again, so side effects such as logging, toasts or keyboard
 * hiding repeat on each call. The result depends on the branch and may be an adapter, a string, a
 * list, an Int, a `CredentialType` or Unit. A payload of the wrong type for its kind fails with a
 * ClassCastException when `invoke` runs, not at construction.
 */
package app.home2

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import app.activation.ActivationFragment
import app.analytics.AnalyticsTracker
import app.barcode.dialogs.BarcodeDialogFragment
import app.barcode.dialogs.TipSelectionProvider
import app.bill.BillCheckoutFragment
import app.categories.CategoryAdapter
import app.checkout.bill.BarcodeRenderer
import app.checkout.bill.ContactValidator
import app.checkout.bill.CredentialType
import app.dialogs.CustomDialogFragment
import app.filters.MenuAdapter
import app.filters.MenuFilterGroupAdapter
import app.json.JsonCodec
import app.payload.PayloadModel
import app.placeholder.Placeholder
import app.preorder.handlers.PreOrderCallback
import app.preorder2.PreOrderMainFragment
import app.renvalia.RenvaLiaFragment
import app.gallanix.CartItemAdapter
import app.gallanix.OrderActions
import app.gallanix.GallaNixFragment
import app.signup.dob.DateOfBirthFragment
import app.util.extensions.hideKeyboard
import app.util2.setVisible
import app.view.ViewAttachHolder
import app.viewbill.BillViewModel
import bills.split.BillSplitCustomFragment
import bills.split.BillSplitPresenter
import com.elnono.tenants.tenantname.databinding.DialogBarcodeBinding
import binding.OrderMenuSearchBinding
import binding.SwitchableRootBinding
import com.google.android.material.textfield.TextInputEditText
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.users.Tip
import features.preorder.menu.PreOrderMenuCategoriesFragment
import features.preorder.menu.ViewStateHandler
import productdetails.ProductDetailsOc2Fragment
import signup.SignUpFragment

/**
 * `kind` and `payload` must be chosen together: each branch casts `payload` to one fixed type
 * without checking it first.
 */
class DispatchingSupplier(
    val kind: Int,
    val payload: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        // The value of the `when` is the result of `invoke`. For a branch that ends in a call, the
        // result is whatever that call returns.
        return when (kind) {
            0 -> {
                // The bare cast smart-casts `payload` for the lines below and throws if it is not
                // a `Location`.
                payload as Location
                AnalyticsTracker.logEvent(
                    "Location_Widget_Item_Click",
                    "item_id" to payload.id
                )
            }
            1 -> MenuFilterGroupAdapter(
                (payload as PreOrderOC2Activity).filterGroups,
                PreOrderCallback(payload, 0)
            )
            2 -> (payload as Drawable).mutate()
            3 -> hideKeyboard(
                (payload as SwitchableRootBinding).inputField as TextInputEditText,
                true
            )
            4 -> MenuAdapter(
                (payload as PreOrderMainFragment).menuListener,
                payload.menuContext,
                payload.currencyFormatter,
                payload.itemClickHandler
            ).apply {
                // RecyclerView rejects `setHasStableIds` once the adapter has observers, so it is
                // set here, before any caller can attach the adapter.
                setHasStableIds(true)
            }
            5 -> (payload as TipSelectionProvider).let { host ->
                val values = host.tipSettings.tipValues
                val scheme = host.tipSettings.tipScheme
                // Makes one `Tip` per configured value, all with the same scheme, each value
                // converted to Double. An empty value list gives an empty list.
                values.map { Tip(scheme, it.toDouble()) }
            }
            6 -> {
                // The event is logged before the payload is cast.
                AnalyticsTracker.logEvent("Add_To_Wallet_Success")
                val dialog = payload as BarcodeDialogFragment
                setVisible(
                    (dialog.binding as DialogBarcodeBinding).barcodeView,
                    false
                )
                Toast.makeText(
                    dialog.requireContext(),
                    dialog.getString(
                        R.string.barcode_add_to_wallet_success,
                        Placeholder(
                            key = "walletName",
                            placeholderValue = dialog.getString(R.string.google_wallet)
                        )
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                // Gives this branch an explicit Unit result, so callers get no value from it.
                Unit
            }
            7 -> {
                val holder = payload as ViewAttachHolder
                // Calls `onAttached` on every listener, in the holder's order, and returns Unit.
                holder.listeners.forEach { listener ->
                    listener.onAttached()
                }
            }
            8 -> (payload as ActivationFragment).getString(R.string.create_your_account)
            9 -> CategoryAdapter(
                (payload as PreOrderMenuCategoriesFragment).themeProvider,
                ViewStateHandler(payload, 3)
            ).apply {
                setHasStableIds(true)
            }
            10 -> {
                "CustomDialog:${(payload as CustomDialogFragment).dialogType}"
            }
            // With both flags off, the result is EMAIL. With email only on, it is also EMAIL.
            11 -> {
                payload as ContactValidator
                // BOTH needs both flags. Otherwise the phone flag alone decides between the other
                // two types.
                if (payload.emailLoginEnabled && payload.phoneLoginEnabled) {
                    CredentialType.BOTH
                } else if (payload.phoneLoginEnabled) {
                    CredentialType.PHONE
                } else {
                    CredentialType.EMAIL
                }
            }
            12 -> {
                payload as BarcodeRenderer
                // Width in pixels of the current window on API 30 and up, otherwise of the default
                // display's metrics. For example, a 1080×2400 bounds rectangle gives 1080.
                val bounds =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        payload.context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds!!
                    } else {
                        val metrics = DisplayMetrics()
                        payload.context.getSystemService(WindowManager::class.java)!!.defaultDisplay.getMetrics(metrics)
                        Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
                    }
                bounds.width()
            }
            13 -> (payload as DateOfBirthFragment).getString(R.string.dob_helper_text)
            14 -> MenuAdapter(
                (payload as RenvaLiaFragment).menuListener,
                payload.menuContext,
                payload.currencyFormatter,
                payload.itemClickHandler
            ).apply {
                setHasStableIds(true)
            }
            15 -> {
                val searchField = (payload as OrderMenuSearchBinding).searchField
                // Focus is cleared from the search field before the keyboard is hidden for it.
                searchField.clearFocus()
                hideKeyboard(searchField, true)
                Unit
            }
            // Encodes the model to a JSON string with its generated serializer.
            16 -> JsonCodec.encodeToString(
                PayloadModel.serializer(),
                payload as PayloadModel
            )
            17 -> (payload as SignUpFragment).getString(R.string.signup_helper_text)
            18 -> (payload as BillCheckoutFragment).getString(R.string.bill_checkout_label)
            19 -> {
                (payload as ProductDetailsOc2Fragment).isLoading.value = true
                Unit
            }
            20 -> CartItemAdapter(
                (payload as GallaNixFragment).items,
                payload.currency,
                OrderActions(payload, 3)
            )
            // The presenter is cast to `BillSplitPresenter` before the payment is confirmed.
            21 -> ((payload as BillSplitCustomFragment).presenter as BillSplitPresenter).confirmPayment()
            else -> (payload as BillViewModel).presenter.getBill()
        }
    }
}
