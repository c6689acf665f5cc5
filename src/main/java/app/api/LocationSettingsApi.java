/*
 * Declares Retrofit calls that load tenant settings either for one location named in the path or
 * from the common path, both filtered by the tenantId query parameter.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.settings.TenantSettings;

import io.reactivex.Single;

public interface LocationSettingsApi {
    @GET("locations/{locationId}/settings")
    Single<TenantSettings> getLocationSettings(@Path("locationId") String locationId, @Query("tenantId") String tenantId);

    @GET("locations/common/settings")
    Single<TenantSettings> getCommonSettings(@Query("tenantId") String tenantId);
}
