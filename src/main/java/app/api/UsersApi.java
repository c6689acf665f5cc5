/*
 * Declares the Retrofit calls for user accounts: login variants, registration and activation,
 * password reset, profile updates, loyalty, check-ins, awards, actions, credentials, logout,
 * deletion and a Google Wallet token. Several endpoints are shared by more than one method, so the
 * method picked fixes the body and headers sent. Login and reset calls carry a session id in the
 * x-pepper-static-id header.
 */
package app.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.checkin.CheckinListResponse;
import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.common.PagedItemsListResponse;
import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.users.AddAvatarRequest;
import com.dorvono.peppersdk.model.users.AddCredentialRequest;
import com.dorvono.peppersdk.model.users.GetUserGoogleWalletTokenResponse;
import com.dorvono.peppersdk.model.users.LoginTokenRequest;
import com.dorvono.peppersdk.model.users.UpdateUserDefaultTipRequest;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.users.UserActivateRequest;
import com.dorvono.peppersdk.model.users.UserActivateResponse;
import com.dorvono.peppersdk.model.users.UserCredential;
import com.dorvono.peppersdk.model.users.UserLoginGoogleSSOBody;
import com.dorvono.peppersdk.model.users.UserLoginResponse;
import com.dorvono.peppersdk.model.users.UserPasswordResetRequest;
import com.dorvono.peppersdk.model.users.UserRegistrationRequest;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;
import com.dorvono.peppersdk.model.users.UserResendActivationRequest;
import com.dorvono.peppersdk.model.users.UserResetTokenRequest;
import com.dorvono.peppersdk.model.users.VerifiedLoginRequest;
import com.dorvono.peppersdk.model.users.VerifyAdditionalRequestBody;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface UsersApi {
    /**
     * Despite the get prefix, this is a POST to the user's loyalty path, and it returns the full
     * User.
     */
    @POST("users/{id}/loyalty")
    Single<User> getUserLoyalty(@Path("id") String userId);

    @GET("users/{id}/checkins")
    @Headers("Cache-Control: no-cache")
    Single<CheckinListResponse> getUserCheckins(@Path("id") String userId);

    /**
     * login, verifiedLogin and sendLoginToken all POST to users/login: login sends only headers,
     * verifiedLogin adds a VerifiedLoginRequest body, and sendLoginToken sends no Authorization
     * header and ignores the response.
     */
    @POST("users/login")
    @Headers("Cache-Control: no-cache")
    Single<UserLoginResponse> login(@Header("Authorization") String authToken, @Header("x-pepper-static-id") String sessionId);

    @POST("users/login")
    Single<UserLoginResponse> verifiedLogin(@Header("Authorization") String authToken,
                                            @Header("x-pepper-static-id") String sessionId,
                                            @Body VerifiedLoginRequest request);

    @POST("users/login")
    Completable sendLoginToken(@Header("x-pepper-static-id") String sessionId, @Body LoginTokenRequest request);

    /**
     * Wrapping the result in Response means a non-2xx status still arrives as a value, so the
     * caller must check the status code instead of relying on an error.
     */
    @POST("users/google/sso")
    @Headers("Cache-Control: no-cache")
    Single<Response<UserLoginResponse>> loginWithGoogleSso(@Header("x-pepper-static-id") String sessionId,
                                                                        @Body UserLoginGoogleSSOBody request);
    /**
     * resendActivation and activateUser share this POST and differ by request body; only
     * activateUser reads a response.
     */
    @POST("users/activate")
    Completable resendActivation(@Body UserResendActivationRequest request);

    @POST("credentials/{id}/verification")
    Completable verifyCredential(@Path("id") String credentialId, @Body VerifyAdditionalRequestBody request);

    @POST("users")
    Single<UserRegistrationResponse> registerUser(@Body UserRegistrationRequest userData);

    /**
     * updateUser, updateDefaultTip and updateAvatar all PUT to the same user path, each sending a
     * different body type.
     */
    @PUT("users/{id}")
    Single<User> updateUser(@Path("id") String userId, @Body UpdateUserDetailsRequest userData);

    @PUT("users/{id}")
    Single<User> updateDefaultTip(@Path("id") String userId, @Body UpdateUserDefaultTipRequest tipData);

    @PUT("users/{id}")
    Single<User> updateAvatar(@Path("id") String userId, @Body AddAvatarRequest userData);

    /**
     * sendPasswordReset and resetPassword share users/reset; only resetPassword, with a
     * UserPasswordResetRequest body, returns a UserLoginResponse.
     */
    @POST("users/reset")
    Completable sendPasswordReset(@Header("x-pepper-static-id") String sessionId, @Body UserResetTokenRequest request);

    @POST("users/reset")
    Single<UserLoginResponse> resetPassword(@Header("x-pepper-static-id") String sessionId, @Body UserPasswordResetRequest request);

    /**
     * Both Boolean flags are optional, and a null flag is left out of the query string.
     */
    @DELETE("users/{id}")
    @Headers("Cache-Control: no-cache")
    Completable deleteUser(@Path("id") String userId, @Query("deleteLoyaltyAccount") Boolean deleteLoyaltyAccount,
                                                         @Query("deletePosAccount") Boolean deletePosAccount);

    /**
     * Logout is a GET with the device id as a query parameter, and no-cache stops an HTTP cache
     * from answering it.
     */
    @GET("users/{id}/logout")
    @Headers("Cache-Control: no-cache")
    Completable logoutUser(@Path("id") String userId, @Query("uniqueDeviceIdAndroid") String uniqueDeviceId);

    @POST("users/activate")
    Single<UserActivateResponse> activateUser(@Body UserActivateRequest request);

    /**
     * The fixed include list is always sent, and no-cache with max-age=0 makes an HTTP cache
     * revalidate so a fresh user is returned.
     */
    @GET("users/{id}?include=checkin,favouriteLocations,credentials,extended")
    @Headers("Cache-Control: no-cache, max-age=0")
    Single<User> getUser(@Path("id") String userId);

    @GET("awards")
    @Headers("Cache-control: max-age=0")
    Single<ItemsListResponse<Award>> getAwards(@Query("locationId") String locationId);

    /**
     * summary and limit are primitives and are always sent, while a null types or startKey is
     * omitted from the query.
     */
    @GET("users/{id}/actions")
    @Headers({"x-api-version: 9"})
    Single<PagedItemsListResponse<Action>> getUserActions(@Path("id") String userId,
                                                          @Query("type.in") String types,
                                                          @Query("summary") boolean summary,
                                                          @Query("startKey") String startKey,
                                                          @Query("limit") int limit);

    @POST("credentials")
    Single<UserCredential> addCredential(@Body AddCredentialRequest request);

    @Headers("Cache-Control: no-cache")
    @POST("users/{userId}/wallets/google")
    Single<GetUserGoogleWalletTokenResponse> getGoogleWalletToken(@Path("userId") String userId);
}
