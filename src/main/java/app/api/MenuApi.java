/*
 * Declares a single Retrofit call that loads the menu for a tenant, location, scenario, date and
 * zone; any null argument is left out of the query.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.menu.MenuV4;

import io.reactivex.Single;

import java.util.Date;

public interface MenuApi {
    @GET("menu")
    Single<MenuV4> getMenu(@Query("tenantId")String tenantId, @Query("locationId")String locationId,
                           @Query("scenario") String scenario, @Query("date")Date date, @Query("zone")String zone);
}
