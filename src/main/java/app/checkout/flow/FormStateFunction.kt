package app.checkout.flow

import common.ValueHolder
import orders.OrderIdentifierType
import app.renvalia.SearchUiState
import com.dorvono.peppersdk.model.locations.Location
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor

/**
 * caseIndex picks which five-argument mapping runs. Every argument is cast without a check and
 * must match the branch's types.
 */
class FormStateFunction(val caseIndex: Int):Function5<Any?, Any?, Any?, Any?, Any?, Any?>{
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        when(caseIndex){
            0->{
                val orderMode = p1 as LoyaltyProgramType
                val loggedInUser = p2 as Location
                val tableNumber = p3 as String
                val checkNumber = p4 as String
                val settings = p5 as ValueHolder<*>

                // In OTT mode only the table number counts, whatever identifier the settings ask
                // for.
                if (orderMode == LoyaltyProgramType.OTT) {
                    return (tableNumber).isNotBlank()
                } else when (settings.value as OrderIdentifierType?) {
                    OrderIdentifierType.TableNumber -> {
                        return (tableNumber).isNotBlank()
                    }
                    OrderIdentifierType.CheckNumber -> {
                        return (checkNumber).isNotBlank()
                    }
                    OrderIdentifierType.TableNumberAndCheckNumber -> {
                        return (!tableNumber.isNullOrBlank()).xor(!checkNumber.isNullOrBlank())
                    }
                    OrderIdentifierType.None, null -> {
                        return false
                    }
                }
            }
            1->{
                val panes = p1 as List<PaymentSelection>
                val selectedPaymentSelection = p2 as PaymentSelection?
                val isProcessing = p3 as Boolean
                val barcodeLink = p4 as Boolean
                val financialConnectionsHasConsumedResult = p5 as Boolean
                return DefaultManageScreenInteractor.a(panes,selectedPaymentSelection,isProcessing,barcodeLink,financialConnectionsHasConsumedResult)
            }
            2->{
                val displayablePaymentMethods=p1 as List<DisplayableSavedPaymentMethod>
                val isCustomerEditingSavedPaymentMethods=p2 as Boolean
                val selection=p3 as PaymentSelection?
                val openManagedSavedPaymentMethod=p4 as DisplayableSavedPaymentMethod?
                val editing=p5 as PaymentMethodVerticalLayoutInteractor.SavedPaymentMethodAction?
                return DefaultPaymentMethodVerticalLayoutInteractor.c(displayablePaymentMethods, isCustomerEditingSavedPaymentMethods, selection, openManagedSavedPaymentMethod, editing)
            }
            else->{
                // Any caseIndex other than 0 to 2 builds the search state. The five booleans are
                // passed in argument order, with p5 as the last constructor argument.
                val menuEmpty = p1 as Boolean
                val enoughForSearch = p2 as Boolean
                val filtersApplied = p3 as Boolean
                val loading = p4 as Boolean
                return SearchUiState(menuEmpty, enoughForSearch,filtersApplied ,loading, p5 as Boolean)
            }
        }
    }

}
