/*
 * Passes each add-to-basket validation error to the attached error view as the matching show call,
 * adding the journey's scenario for a closed location. Nothing happens while no view is attached,
 * and errors of any other type match no branch and are dropped.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket

import basketview.BasketErrorView
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

class AddToBasketErrorHandler(
    private val preOrderUseCase: PreOrderUseCase
) {

    /**
     * Stays null until a screen sets it, here or through errorShower.
     */
    var view: BasketErrorView? = null

    /** Same as [view]. */
    var errorShower: BasketErrorView?
        get() = view
        set(value) {
            view = value
        }

    /** Same as [handleError]. */
    fun handle(error: Throwable) = handleError(error)

    fun handleError(error: Throwable) {
        view?.run {
            // Used as a statement, so any other Throwable simply falls through.
            when (error) {
                is AddToBasketUseCase.ProductValidationError.ProductUnavailableError -> showProductUnavailable()
                is AddToBasketUseCase.ProductValidationError.TooFewModifiersError -> showTooFewModifiers(error.modifier)
                is AddToBasketUseCase.ProductValidationError.TooManyModifiersError -> showTooManyModifiers(error.modifier)
                is AddToBasketUseCase.LocationValidationError.LocationClosedError -> showLocationClosed(
                    preOrderUseCase.scenario
                )
                is AddToBasketUseCase.LocationValidationError.OrderingNotAvailable ->  showOrderingNotAvailable()
            }
        }
    }
}
