/*
 * Turns values pushed from the basket screen into view and presenter updates on the fragment it
 * was built with. The branch number, fixed at construction, picks one case per instance, and each
 * call casts its untyped input to that case's type. Some cases toggle or fill views on the
 * fragment's binding. Some hand lists to the fragment's adapters, and some forward the value to
 * the presenter. The binder keeps no state of its own, so all shared state lives in the fragment,
 * and an input of the wrong type for the branch throws ClassCastException.
 */
package app.basket.suggestions

import android.os.Bundle

import com.elnono.tenants.tenantname.R
import app.analytics.AnalyticsTracker
import app.barcode.dialogs.PaymentMethodPickerDialog
import app.error.handling.CurrencyFormatter
import androidx.core.content.ContextCompat
import callbacks.PaymentMethodPickerCallback as PaymentSelectionCallback
import app.session.Product
import common.ValueHolder
import app.placeholder.Placeholder as FormatArgument
import app.util2.AppUtils
import checkout.CardPaymentMethod
import checkout.CheckoutAward
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderNote
import checkout.CheckoutPaymentInfo
import checkout.CheckoutTip
import checkout.FreePaymentMethod
import checkout.GPayPaymentMethod
import checkout.PaymentMethod
import com.google.android.material.card.MaterialCardView
import com.dorvono.peppersdk.model.order.GiftCardDataResponse

class CheckoutUiBinder(private val fragment: BasketFragment<*, *, *>, private val branch: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?): Unit = when (branch) {
        // True shows the loading indicator and hides the content group, false does the reverse, so
        // the two are never shown together.
        0 -> { val it = input as Boolean
                AppUtils.setVisible(fragment.bindingX.contentGroup, !it)
                AppUtils.setVisible(fragment.bindingX.loadingIndicator, it)
                Unit
        }
        // The overlay is visible exactly when the place-order button is disabled.
        1 -> { val it = input as Boolean
                fragment.bindingX.placeOrderButton.isEnabled = it
                AppUtils.setVisible(fragment.bindingX.placeOrderOverlay, !it)
                Unit
        }
        2 -> { val it = input as CheckoutOrderNote
                fragment.presenter.setRequest(it)
                Unit
        }
        3 -> { val it = input as Boolean; AppUtils.setVisible(fragment.bindingX.giftCardSection, it); Unit }
        // The card counts as absent when its number is null or blank, whether or not a response
        // object is present.
        4 -> { val it = input as ValueHolder<GiftCardDataResponse?>
                val card = it.value
                val str = card?.giftCardNumber
                val noCard = str.isNullOrBlank()
                fragment.bindingX.giftCardInputLayout.isEnabled = noCard
                fragment.bindingX.giftCardActionButton.text = if (noCard) fragment.resourceManager.getString(R.string.checkout_tv_card_apply) else fragment.resourceManager.getString(
                    R.string.checkout_tv_card_remove
                )
                // The listener is replaced on every emission, so apply (ClickHandler 9) and remove
                // (ClickHandler 8) are never both attached.
                fragment.bindingX.giftCardActionButton.setOnClickListener(if (noCard) ClickHandler(fragment, 9) else ClickHandler(fragment, 8))
                // The number is written only when it differs from the field, so an identical value
                // does not reset the text or fire the field's text watchers again.
                if (!noCard && fragment.bindingX.giftCardInput.text?.toString() != str) {
                    fragment.bindingX.giftCardInput.setText(str)
                }
                Unit
        }
        5 -> { val it = input as ValueHolder<GiftCardDataResponse?>
                val card = it.value
                // Null when there is no card; otherwise the balance is formatted as currency and
                // put into the string through the "balance" placeholder.
                val balance = if (card != null) fragment.getString(R.string._gift_card_info_balance, FormatArgument("balance", CurrencyFormatter.formatCurrency(fragment.configDataManager, card.balance).toString())) else null
                fragment.bindingX.giftCardBalance.text = balance
                // Hidden for a null or blank balance string, so a missing card leaves no empty
                // line.
                AppUtils.setVisible(fragment.bindingX.giftCardBalance, balance != null && !balance.isBlank())
                Unit
        }
        6 -> { val it = input as List<CheckoutPaymentInfo>
                // BasketScreen gets the same list and index 0; branch 15 passes index 1 for the
                // recommendations list.
                fragment.upsellAdapter.value.submitList(it, BasketScreen(fragment, it, 0))
                Unit
        }
        7 -> { val it = input as Boolean; AppUtils.setVisible(fragment.bindingX.tipSection, it); Unit }
        8 -> { val it = input as List<CheckoutTip>
                fragment.basketItemsAdapter.value.submitList(it)
                // An empty tip list hides the selector as well as clearing the adapter.
                AppUtils.setVisible(fragment.bindingX.tipSelector, it.isNotEmpty())
                Unit
        }
        9 -> { val it = input as ValueHolder<CheckoutTip?>
                val t = it.value
                val a = fragment.basketItemsAdapter.value
                // Rebinding every row only when the selection actually changes means a repeated
                // emission of the same tip costs nothing.
                if (a.selectedTip != t) { a.selectedTip = t; a.notifyItemRangeChanged(0, a.itemCount) }
                Unit
        }
        // Branch 10 formats the total into the total-amount view, while the final branch formats a
        // value into the place-order button through the fragment.
        10 -> { val it = input as Double; fragment.bindingX.totalAmount.text = CurrencyFormatter.formatCurrency(fragment.configDataManager, it); Unit }
        11 -> { val it = input as Boolean; fragment.bindingX.tipSelector.isEnabled = it; Unit }
        12 -> { val it = input as Boolean; fragment.bindingX.tipSelector.isChecked = it; Unit }
        13 -> { val it = input as Product
                // The analytics event is logged before the presenter is told, and branch 14
                // follows the same order.
                AnalyticsTracker.logEvent("Basket_Suggestion_Add_Tapped")
                fragment.presenter.setPlace(it)
                Unit
        }
        14 -> { val product = input as Product
                AnalyticsTracker.logEvent("Basket_Suggestion_Tapped")
                fragment.presenter.setDestination(product)
                Unit
        }
        15 -> { val it = input as List<Product>
                fragment.recommendationsAdapter.value.submitList(it, BasketScreen(fragment, it, 1))
                Unit
        }
        16 -> { val it = input as Boolean; AppUtils.setVisible(fragment.bindingX.recommendationsSection, it); Unit }
        // With no method, the row is hidden and the no-method row shown, and the label, icon and
        // expired-card notice are cleared so nothing from an earlier method stays on screen.
        17 -> { val paymentMethod = input as ValueHolder<PaymentMethod?>; val method = paymentMethod.value; if (method == null) { AppUtils.setVisible(fragment.bindingX.paymentMethodRow, false); AppUtils.setVisible(fragment.bindingX.noPaymentMethodRow, true)
             fragment.bindingX.paymentMethodLabel.text=null; AppUtils.setVisible(fragment.bindingX.expiredCardNotice.card as MaterialCardView, false); fragment.bindingX.paymentMethodIcon.setImageBitmap(null) 
             } else { AppUtils.setVisible(fragment.bindingX.paymentMethodRow, true); AppUtils.setVisible(fragment.bindingX.noPaymentMethodRow, false)
                 // fails if the helper has not been injected yet
                 fragment.checkoutHelper
                 // The stored selected card, not the method object, supplies the card label.
                 val card = fragment.storageHelper.selectedCard()
                 // This `when` has no else branch, so a new PaymentMethod subtype will not
                 // compile until it gets a label here and an icon below.
                 fragment.bindingX.paymentMethodLabel.text = when(method) {
                     is CardPaymentMethod -> CheckoutCardHelper.getCardLabel(card)
                     GPayPaymentMethod -> fragment.resourceManager.getString(R.string.checkout_gpay_method_label)
                     FreePaymentMethod -> fragment.resourceManager.getString(R.string.checkout_free_method_label)
                 }
                  // The notice shows only for a card method whose expired flag is set; GPay and
                  // free methods always hide it.
                  AppUtils.setVisible(fragment.bindingX.expiredCardNotice.card as MaterialCardView, method is CardPaymentMethod && method.expired)
                 val resources = fragment.resourceManager
                 fragment.checkoutHelper
                 val iconCard = fragment.storageHelper.selectedCard()
                 // The icon is picked by the same subtype split as the label; for cards it comes
                 // from the selected card read again from storage.
                 fragment.bindingX.paymentMethodIcon.setImageDrawable(ContextCompat.getDrawable(
                     resources.context, when(method) {
                     is CardPaymentMethod -> CheckoutCardHelper.getCardIconRes(iconCard)
                     GPayPaymentMethod -> R.drawable.gpay_logo
                     FreePaymentMethod -> R.drawable.ic_baseline_money_off_24
                 })) 
             }
             Unit
         }
        // && binds tighter than ||, so the add button shows when there are two or more methods,
        // when no card is present, or when the only method is an expired card. Examples: a single
        // valid card hides the button; GPay alone shows it, since the card is null; a card plus
        // GPay shows it.
        18 -> { val methods = input as List<PaymentMethod>; val defaultMethod = methods.firstOrNull { it is CardPaymentMethod } as CardPaymentMethod?; val showAddButton = methods.size>1||defaultMethod==null||methods.size==1&&defaultMethod.expired; AppUtils.setVisible(fragment.bindingX.addPaymentButton, showAddButton); Unit }
        19 -> { val it = input as List<CheckoutOrderNote>
                fragment.promoAdapter.value.submitList(it)
                AppUtils.setVisible(fragment.bindingX.promoList, it.isNotEmpty())
                Unit
        }
        20 -> { val it = input as CheckoutAward
                fragment.presenter.setFilter(it)
                Unit
        }
        21 -> { val it = input as CheckoutTip
                fragment.presenter.setSort(it)
                Unit
        }
        22 -> { val it = input as Boolean; AppUtils.setVisible(fragment.bindingX.noteSection, it); Unit }
        23 -> { val text = input as String
                // The text is set only when it differs, so the same value emitted again leaves the
                // field and its cursor alone.
                if (fragment.bindingX.noteInput.text.toString() != text) fragment.bindingX.noteInput.setText(text)
                Unit
        }
        // toString() accepts any input, and a null input becomes the text "null".
        24 -> { val it = input.toString()
                fragment.presenter.setQuery(it)
                // Any earlier validation error is cleared once the phone number changes.
                fragment.bindingX.noteInputLayout.isErrorEnabled = false
                Unit
        }
        // The picker dialog receives the available methods as one bundle argument and reports the
        // user's choice through callback case 4 on the fragment.
        25 -> { val it = input as List<PaymentMethod>
                PaymentMethodPickerDialog().apply {
                arguments = Bundle(1).apply {
                    // putParcelableArrayList needs an ArrayList, so any other List is copied into
                    // one first.
                    if (it is ArrayList) putParcelableArrayList("available_methods", it)
                    else putParcelableArrayList("available_methods", ArrayList(it))
                }
                callbackHolder = PaymentSelectionCallback(4, fragment)
                show(fragment.parentFragmentManager, "PaymentMethodPickerDialog")
                }
                Unit
            }
        else -> { val it = input as Double; fragment.bindingX.placeOrderButton.text = fragment.formatTotal(it); Unit }
    }
}
