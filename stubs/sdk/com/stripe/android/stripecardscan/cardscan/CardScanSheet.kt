// Stand-in for Stripe's card scanner (com.stripe:stripecardscan), which no registry here serves.
// Scanning needs a camera and Stripe's on-device models; this stand-in has neither, so a scan it is
// asked for fails at once, reported through the callback the way a failed scan is.
package com.stripe.android.stripecardscan.cardscan

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/** Opens the card scanner for [fragment] and hands its outcome to [callback]. */
class CardScanSheet private constructor(
    @Suppress("unused") private val fragment: Fragment,
    private val callback: CardScanResultCallback,
) {

    fun interface CardScanResultCallback {
        fun onCardScanSheetResult(cardScanSheetResult: CardScanSheetResult)
    }

    /** There is no camera scanner here: the scan fails, on the main thread, after this call returns. */
    fun present() {
        Handler(Looper.getMainLooper()).post {
            callback.onCardScanSheetResult(
                CardScanSheetResult.Failed(UnsupportedOperationException("There is no card scanner here")),
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(from: Fragment, cardScanSheetResultCallback: CardScanResultCallback) =
            CardScanSheet(from, cardScanSheetResultCallback)
    }
}

/** A card's number as a scan read it. */
data class ScannedCard(val pan: String)

/** How a scan ended. */
sealed interface CardScanSheetResult {
    data class Completed(val scannedCard: ScannedCard) : CardScanSheetResult
    data class Canceled(val reason: Throwable?) : CardScanSheetResult
    data class Failed(val error: Throwable) : CardScanSheetResult
}
