/*
 * Declares a single Retrofit call that fetches app version information.
 */
package app.api;

import retrofit2.http.GET;

import com.dorvono.peppersdk.model.version.VersioningResponse;

import io.reactivex.Single;

public interface VersionApi {
    @GET("apps/versions")
    Single<VersioningResponse> getAppVersions();
}
