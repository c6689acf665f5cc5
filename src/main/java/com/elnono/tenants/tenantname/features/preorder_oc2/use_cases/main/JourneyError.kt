package com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main

/**
 * What can go wrong on an ordering or bill payment journey. Screens tell the cases apart to pick
 * between a blocking dialog ([FatalError]), a message ([GeneralError]) and dedicated flows.
 */
sealed class JourneyError(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {

    /** The journey cannot go on; [errorMessage] is shown in a dialog that closes it. */
    class FatalError(val errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

    /** The current step failed; [errorMessage] is shown and the journey stays open. */
    class GeneralError(val errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

    /** The basket could not be priced. */
    class BasketCalculationError(val errorMessage: String) : JourneyError(errorMessage)

    /** The selected gift card has nothing left to pay with. */
    class GiftCardZeroBalanceError : JourneyError("Gift card has a zero balance")

    /**
     * The payment would exceed what is owed: [tip] is the excess and [amount] what is left to pay,
     * the two ways the user can resolve it.
     */
    class OverpaymentError(message: String, val tip: Double, val amount: Double, cause: Throwable?) :
        JourneyError(message, cause)

    /** The chosen time slot was taken or has passed. */
    class TimeSlotNotAvailableError(reason: String, cause: Throwable?) : JourneyError(reason, cause)

    /** The product the journey was opened for is not on the menu. */
    class FocusedProductNotAvailableError : JourneyError("Focused product not available")

    /** The location offers no pre-order time slots. */
    class PreOrderNoTimeSlotsError : JourneyError("No time slots available")

    /** The location is closed for ordering to the table. */
    class OTTLocationClosedError : JourneyError("Location closed")

    /** The ordering session ran out and has to be started again. */
    class OrderingSessionExpiredError : JourneyError("Ordering session expired")
}
