/*
 * Declares Retrofit requests that fetch screen layouts, app modules and a localization map, each
 * scoped by a tenant id query parameter. Every path starts with a slash, so Retrofit resolves it
 * against the host root rather than appending it to any path in the base URL.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.view.Screens;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface AppLayoutApi {
    @GET("/applayouts")
    Single<List<Screens>> getScreens(@Query("tenantId") String tenantId);

    @GET("/applayouts/active")
    Single<Screens> getActiveScreens(@Query("tenantId") String tenantId);

    @GET("/applayouts/{layoutId}")
    Single<Screens> getScreen(@Path("layoutId") String layoutId, @Query("tenantId") String tenantId);

    @GET("/appmodules/{moduleId}")
    Single<com.dorvono.peppersdk.model.view.Module> getModule(@Path("moduleId") String moduleId,
                             @Query("tenantId") String tenantId,
                             @Query("locationId") String locationId);

    @GET("/apps/localization")
    Single<Map<String, String>> getLocalization(@Query("tenantId") String tenantId);
}
