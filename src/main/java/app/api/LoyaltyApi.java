/*
 * Declares Retrofit calls to look up a loyalty balance, apply a stamp card effect, create a stamp
 * nonce and ask the server to resend a receipt.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.api.LoyaltyBalanceResponse;
import com.dorvono.peppersdk.model.api.ResendReceiptRequest;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectRequest;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse;
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LoyaltyApi {
    @GET("loyalty/balance")
    Single<LoyaltyBalanceResponse> getLoyaltyBalance(@Query("balanceId") String balanceId);

    @POST("stamps/imprints")
    Single<ApplyStampCardEffectResponse> applyStampCardEffect(@Body ApplyStampCardEffectRequest request);

    @POST("stamps/nonces")
    Single<CreateStampNonceResponse> createStampNonce();

    /**
     * Receipt resending is posted to the event bus notifications consumer path rather than a
     * loyalty path, and the Completable reports only success or failure.
     */
    @POST("eventBus/consumers/notifications")
    Completable resendReceipt(@Body ResendReceiptRequest request);
}
