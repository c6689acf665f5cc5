/*
 * Declares Retrofit calls to create a check-in and to close one, where checkOut issues a PUT on
 * the same checkins resource addressed by the id path segment.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import com.dorvono.peppersdk.model.checkin.CheckIn;
import com.dorvono.peppersdk.model.checkin.CheckOutRequest;
import com.dorvono.peppersdk.model.checkin.CheckinRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface CheckinApi {
    @POST("checkins")
    Single<CheckIn> checkIn(@Body CheckinRequest request);

    @PUT("checkins/{id}")
    Completable checkOut(@Path("id") String id, @Body CheckOutRequest request);
}
