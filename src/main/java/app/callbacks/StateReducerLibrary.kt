package app.callbacks

import app.menu.PostponedProductRecommendation
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormViewModel
import com.stripe.android.paymentsheet.forms.PlaceholderHelper
import com.stripe.android.paymentsheet.utils.TestMetadataKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.ui.core.elements.FormItemSpec
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.elements.TextFieldState

/**
 * Library cases of the StateReducer lambda group: combiners from inside Stripe's PaymentSheet and
 * ui-core (saved payment methods, form view model, placeholders, CVC field), which R8 merged into
 * the app's StateReducer. Stripe carries its own copies; the app's cases are in StateReducer.kt.
 * Left out of the build.
 */
class StateReducerLibrary(
    val caseId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        a: Any?,
        b: Any?,
    ): Any? {
        return when (caseId) {
            22 -> {
                var same = false
                val old = a as PostponedProductRecommendation
                val newRec = b as PostponedProductRecommendation
                // Recommendations are equal only when selection, item version, product id and
                // category id all match. Two null categories count as a match.
                if (old.selected == newRec.selected &&
                    old.item.version == newRec.item.version &&
                    old.product.id == newRec.product.id
                ) {
                    val category = old.category
                    val categoryId = category?.id
                    val newCategory = newRec.category
                    if (categoryId == newCategory?.id) {
                        same = true
                    }
                }
                same
            }
            23 -> {
                val booleanValue = a as Boolean
                SavedPaymentMethodMutator.d(b as List<PaymentMethod>, booleanValue)
            }
            24 -> FormViewModel.a(a as Set<IdentifierSpec>, b as Set<IdentifierSpec>)
            25 -> FormViewModel.b(a as Set<IdentifierSpec>, b as List<IdentifierSpec>)
            26 -> PlaceholderHelper.b(a as FormItemSpec, b as FormItemSpec)
            27 -> TestMetadataKt.a(a as String, b as String)
            28 -> BaseSheetViewModel.g(a as Boolean, b as Boolean)
            else -> CvcController.h(a as TextFieldState, b as Boolean)
        }
    }
}
