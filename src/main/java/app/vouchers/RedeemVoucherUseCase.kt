/*
 * Redeems a voucher code through the SDK repository and reduces the outcome to a Completable.
 * Success triggers RedeemVoucherCallbacks kind 0, and a failure is logged and then replaced by the
 * PepperError built by kind 1.
 */
package app.vouchers

import app.analytics.DialogHelper

import com.elnono.tenants.tenantname.R
import app.analytics.ResourceManager
import app.checkout.PepperRepository
import app.error.handling.ErrorHandler
import com.squareup.otto.Bus
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.vouchers.RedeemVoucherRequest
import com.dorvono.peppersdk.model.vouchers.VouchersResponse
import io.reactivex.Completable
import io.reactivex.Single

class RedeemVoucherUseCase(
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val resourceManager: ResourceManager,
    val eventBus: Bus,
) {

    fun redeem(voucherCode: String): Completable {
        // Only an empty string is rejected up front, with no dialog and no request; a code made of
        // spaces still goes to the server.
        if (voucherCode.isEmpty()) {
            return Completable.error(
                PepperError(
                    resourceManager.getString(
                        R.string.invalid_voucher_code
                    )
                )
            )
        }

        val loadingDialog = loadingManager.createAndPostDialog(R.string.redeeming_voucher)
        val onSuccess = RedeemVoucherCallbacks(this, 0)
        val onError = RedeemVoucherCallbacks(this, 1)
        // The original error is logged before onErrorResumeNext swaps it for the mapped
        // PepperError. ignoreElement drops the response, so subscribers see only completion or
        // that error.
        return sdkHelper.redeemVoucher(RedeemVoucherRequest(voucherCode))
            .compose(ErrorHandler.withLoadingDialog(loadingDialog))
            .doOnSuccess { onSuccess(it) }
            .doOnError { ErrorHandler.log(it) }
            .onErrorResumeNext { error: Throwable ->
                // Maps the failure to a PepperError with a readable message
                @Suppress("UNCHECKED_CAST")
                onError(error) as Single<VouchersResponse>
            }
            .ignoreElement()
    }
    }
