package app.checkout.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How an order is started at a table: OTT orders to the table by its number, PAT pays an open
 * check, identified by table and check number.
 */
@Parcelize
enum class LoyaltyProgramType : Parcelable {
    OTT,
    PAT,
}
