package sdk

import app.api.OrdersApi
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * The app's client of its REST backend: the Retrofit services of app/api, sent with the SDK
 * token, the signed-in user's token and the user agent, through an HTTP cache of the given size.
 */
class PepperSdk(sdkToken: String, cacheDir: File, cacheSize: Long) {
    @JvmField val client = SdkClient(sdkToken, Cache(cacheDir, cacheSize))

    var environmentLabel: String? = null
        private set

    fun setEnvironmentLabel(label: String) {
        environmentLabel = label
    }

    fun <T> api(service: Class<T>): T = client.retrofit().create(service)

    /** The REST service [service], as [api]. */
    fun <T> createService(service: Class<T>): T = api(service)

    /** [api] under the name the loyalty refresh uses. */
    fun <T> getService(service: Class<T>): T = api(service)

    /** [api] under Retrofit's name, as the home loyalty card asks for its service. */
    fun <T> create(service: Class<T>): T = api(service)

    /** The order [orderId], answered on the main thread: callers such as PepperRepository.getOrder set no schedulers of their own. */
    fun fetchOrder(orderId: String): Single<OrderV4> =
        api(OrdersApi::class.java).getOrder(orderId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /** What the client knows about the running app now, as the debug screen lists it. */
    val appInfo: AppInfo
        get() {
            val values = LinkedHashMap<appinfo.InfoProvider, String>()
            environmentLabel?.let { values[appinfo.InfoProvider.ENVIRONMENT] = it }
            client.userAgentHeader.value?.let { values[appinfo.InfoProvider.USER_AGENT] = it }
            values[appinfo.InfoProvider.USER_TOKEN_SET] = (client.tokenHeader.value != null).toString()
            return AppInfo(client.baseUrl, values)
        }
}

/** A header value that may change while the client is in use; null leaves the header out. */
class HeaderValue {
    @Volatile var value: String? = null
}

class SdkClient(private val sdkToken: String, cache: Cache) {
    @JvmField val userAgentHeader = HeaderValue()
    @JvmField val tokenHeader = HeaderValue()

    /** API groups sent to a base URL of their own (the debug settings' endpoint overrides). */
    @JvmField val overrides = app.endpoints.EndpointOverrides()

    /** Root of every call: app/api paths resolve against it, and paths with a leading / against its host. */
    @Volatile var baseUrl: String? = null
        private set
    private var retrofit: Retrofit? = null

    /** The plain client, without the SDK's headers or cache, for other HTTP work such as images. */
    @JvmField val defaultOkHttpClient: OkHttpClient = OkHttpClient()

    private val httpClient: OkHttpClient = defaultOkHttpClient.newBuilder()
        .cache(cache)
        .addInterceptor { chain ->
            val request = overrides.rewrite(chain.request(), baseUrl).newBuilder()
            request.header(SDK_TOKEN_HEADER, sdkToken)
            userAgentHeader.value?.let { request.header("User-Agent", it) }
            val token = tokenHeader.value
            // a call that sends its own Authorization (log in with a password) keeps it
            if (token != null && chain.request().header("Authorization") == null) {
                request.header("Authorization", "Token $token")
            }
            chain.proceed(request.build())
        }
        .build()

    @Synchronized
    fun setBaseUrl(url: String) {
        baseUrl = if (url.endsWith("/")) url else "$url/"
        retrofit = null
    }

    @Synchronized
    fun retrofit(): Retrofit = retrofit ?: Retrofit.Builder()
        .baseUrl(checkNotNull(baseUrl) { "no base URL set" })
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .also { retrofit = it }

    companion object {
        const val SDK_TOKEN_HEADER = "x-pepper-sdk-token"
    }
}
