/*
 * Declares one Retrofit call that redeems a voucher; its leading slash makes the path ignore any
 * path prefix in the base URL.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvono.peppersdk.model.vouchers.RedeemVoucherRequest;
import com.dorvono.peppersdk.model.vouchers.VouchersResponse;

import io.reactivex.Single;

public interface VouchersApi {
    @POST("/vouchers/redemption")
    Single<VouchersResponse> redeemVoucher(@Body RedeemVoucherRequest request);
}
