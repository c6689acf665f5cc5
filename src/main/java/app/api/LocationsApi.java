/*
 * Declares Retrofit calls to list locations, list location tag groups and fetch a single location
 * by id.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.common.PagedItemsListResponse;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationsTagGroupApiModel;

import io.reactivex.Single;

import java.util.Map;

public interface LocationsApi {
    /**
     * Each map entry becomes one query parameter, so every filter is chosen by the caller;
     * Retrofit rejects a null key or value in the map.
     */
    @GET("locations")
    Single<PagedItemsListResponse<Location>> getLocations(@QueryMap Map<String, String> queryMap);

    @GET("locations/taggroups")
    Single<ItemsListResponse<LocationsTagGroupApiModel>> getTagGroups();

    @GET("locations/{id}")
    Single<Location> getLocation(@Path("id") String id);
}
