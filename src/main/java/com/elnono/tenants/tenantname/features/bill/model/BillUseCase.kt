package com.elnono.tenants.tenantname.features.bill.model

/** The bill payment journey run by [BillViewModel]; holds the errors it reports to the bill screens. */
object BillUseCase {

    /** Failures of the bill journey; [errorMessage] is the text shown to the user. */
    sealed class JourneyError(val errorMessage: String?, cause: Throwable?) : Exception(errorMessage, cause) {

        /** A failure the user can retry; shown as a message. */
        class GeneralError(errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

        /** A failure that ends the journey; shown in a dialog that closes the bill. */
        class FatalError(errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

        /**
         * The payment exceeded what is left on the bill: [tip] is the excess, which may be kept
         * as a tip, and [amount] the remaining balance that may be paid instead.
         */
        class OverpaymentError(errorMessage: String, val tip: Double, val amount: Double, cause: Throwable?) :
            JourneyError(errorMessage, cause)

        /** The applied gift card has nothing left to spend. */
        class GiftCardZeroBalanceError : JourneyError(null, null)
    }
}
