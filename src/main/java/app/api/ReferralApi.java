/*
 * Declares Retrofit calls to create a referral and to claim one by its code.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import com.dorvono.peppersdk.model.referal.ClaimReferalResponse;
import com.dorvono.peppersdk.model.referal.CreateReferalResponse;

import io.reactivex.Single;

public interface ReferralApi {
    /**
     * The body is typed Object, so whatever the caller passes is serialized by the configured
     * converter.
     */
    @POST("referals")
    Single<CreateReferalResponse> createReferral(@Body Object body);

    @PUT("referals/{code}")
    Single<ClaimReferalResponse> claimReferral(@Path("code") String code, @Body Object body);
}
