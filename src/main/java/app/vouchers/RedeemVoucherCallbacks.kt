/*
 * Handles both outcomes of a voucher redemption for RedeemVoucherUseCase. Kind 0 reacts to a
 * successful response by posting a tab change on the use case's event bus and logging an analytics
 * event, then returns Unit. Any other kind turns a failure into a Single that errors with a
 * PepperError carrying a readable message.
 */
package app.vouchers

import app.analytics.AnalyticsTracker

import com.elnono.tenants.tenantname.R
import types.ModuleCategory
import app.request.TabSelectedEvent
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.vouchers.VouchersResponse
import io.reactivex.Single

class RedeemVoucherCallbacks(private val owner : RedeemVoucherUseCase, private val kind : Int) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        when (kind){
            0 -> {
                (value as VouchersResponse)
                // Switch to the awards tab
                owner.eventBus.post(TabSelectedEvent(ModuleCategory.AWARDS))
                AnalyticsTracker.logEvent("Voucher_Code_Redeem_Success")
            }
            else -> {
                (value as Throwable)
                // Known RestError codes map to resource strings, while other codes and
                // non-RestError failures use the throwable's own message. A null message becomes
                // the generic one, so a RestError with an unlisted code and no message yields the
                // generic text.
                val errorMessage: String = when (value) {
                    is RestError -> {
                        when (value.errorCode) {
                            "E-PLA-1111" -> owner.resourceManager.getString(R.string.voucher_invalid)
                            "E-PLA-1112" -> owner.resourceManager.getString(R.string.could_not_redeem_voucher)
                            "E-PLA-1113" -> owner.resourceManager.getString(R.string.voucher_already_redeemed)
                            "E-PLA-1114" -> owner.resourceManager.getString(R.string.voucher_cannot_go_to_inactive)
                            "E-PLA-1089" -> owner.resourceManager.getString(R.string.voucher_excess_points_limit)
                            else -> value.message
                        }
                    }
                    else -> value.message
                } ?: owner.resourceManager.getString(R.string.generic_error_message)
                return Single.error<Any>(PepperError(errorMessage, value))
            }
        }
        return Unit
    }
}
