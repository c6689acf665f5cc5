/*
 * Declares one Retrofit call that lists time slots for a tenant and location from a given date.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.timeslot.TimeSlotModel;

import io.reactivex.Single;

import java.util.Date;

public interface TimeSlotsApi {
    /**
     * The Date becomes the query string through a registered string converter, or through its
     * toString when none is registered.
     */
    @GET("/timeslots")
    Single<ItemsListResponse<TimeSlotModel>> getTimeSlots(@Query("tenantId") String tenantId,
                                                          @Query("locationId") String locationId,
                                                          @Query("date") Date fromDate);
}
