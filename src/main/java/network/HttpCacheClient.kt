/*
 * Builds one OkHttpClient backed by a disk cache, with 30-second connect, read and write timeouts
 * and four interceptors, and keeps a Gson configured once for the whole class. The companion
 * initializer runs before any constructor, so gson is ready when each instance wraps it in a
 * request and a response GsonConverter. Instance setup also creates the memory cache, disk index
 * and keyed lock; the lock reaches the cache interceptor through a MultiAdapter, and the header
 * store feeds a second HeaderInterceptor.
 */
package network
import recommendation.RecommendationType
import types.OrderScenario
import loyalty.LoyaltyProvider

import app.camera.ui.KeyedLock
import app.api2.LocalizedMessage
import app.core.MultiAdapter
import okhttp3.OkHttpClient
import okhttp3.OkHttpClient.Builder
import caching.FontFamily
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.concurrent.TimeUnit
import wallet.model.CardBarPlacement
import wallet.model.CardStripPosition
import wallet.model.LoyaltyProgramType
import wallet.model.PassFormat
import wallet.model.TextAlignment
import wallet.model.VerticalAlignment
import okhttp3.Cache
import logging.LoggingInterceptor
import app.net.http.Dispatcher
import app.net.http.GsonConverter

/**
 * Only name is kept; diskCacheDir and diskCacheSize go straight to the OkHttp Cache, whose size is
 * a limit in bytes.
 */
class HttpCacheClient constructor(name: String, diskCacheDir: File, diskCacheSize: Long) {

    private val name: String
    val client: OkHttpClient
    var cacheKey: String? = null
    val diskIndex: FontFamily
    val memoryCache: FontFamily

    private val pending: HashMap<Any, Any>

    val lock: KeyedLock
    private val headerStore: LocalizedMessage
    private val responseConverter: GsonConverter
    private val requestConverter: GsonConverter
    val dispatcher: Dispatcher

    init {
        pending = HashMap<Any, Any>()
        memoryCache = FontFamily(2)
        diskIndex = FontFamily(2)
        lock = KeyedLock(2)
        headerStore = LocalizedMessage(0)
        headerStore.message = null
        val key = MultiAdapter(14, false)
        key.value = lock
        val cacheInterceptor = HeaderInterceptor(key)
        val loggingInterceptor = LoggingInterceptor()
        val headersInterceptor = HeaderInterceptor(headerStore)
        val retryInterceptor = RetryInterceptor(0)
        // Fails at once with a NullPointerException instead of building both converters over a
        // missing Gson.
        val converter = gson
            ?: throw NullPointerException("gson == null")
        responseConverter = GsonConverter(converter, 1)
        requestConverter = GsonConverter(converter, 0)
        dispatcher = Dispatcher(1)
        this.name = name
        val clientBuilder = Builder()
        clientBuilder.cache(Cache(diskCacheDir, diskCacheSize))
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
        // OkHttp runs application interceptors in the order added, so the headers interceptor is
        // outermost and the logging interceptor sits closest to the network, seeing the request as
        // the three before it leave it.
        clientBuilder.addInterceptor(headersInterceptor)
        clientBuilder.addInterceptor(retryInterceptor)
        clientBuilder.addInterceptor(cacheInterceptor)
        clientBuilder.addInterceptor(loggingInterceptor)
        client = clientBuilder.build()
    }

    companion object {
        val gson: Gson

        init {
            val gsonBuilder = GsonBuilder()
            val datePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            try {
                // Built only to check the pattern; an invalid one is rethrown with the pattern in
                // the message, and because this runs during class initialization the first use of
                // HttpCacheClient then fails with ExceptionInInitializerError.
                SimpleDateFormat(datePattern)
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("The date pattern '$datePattern' is not valid", e)
            }

            gsonBuilder.setDateFormat(datePattern)
            // Registered for both the boxed and the primitive int type so Integer and Int fields
            // alike go through IntegerAdapter.
            gsonBuilder.registerTypeAdapter(
                Integer::class.java,
                IntegerAdapter()
            )
            gsonBuilder.registerTypeAdapter(
                Integer::class.javaPrimitiveType,
                IntegerAdapter()
            )
            gsonBuilder.registerTypeAdapter(OrderScenario::class.java, OrderScenarioAdapter())
            gsonBuilder.registerTypeAdapter(LoyaltyProvider::class.java, LoyaltyProviderAdapter())
            gsonBuilder.registerTypeAdapter(RecommendationType::class.java, RecommendationTypeAdapter())
            val adapterFactory = ExtraTypeAdapterFactory()
            gsonBuilder.registerTypeAdapterFactory(adapterFactory)
            // Each EnumAdapter gets the full values() array of its enum and a second argument that
            // differs per type, null for LoyaltyProgramType and PassFormat.
            gsonBuilder.registerTypeAdapter(TextAlignment::class.java, EnumAdapter<Enum<TextAlignment>>(TextAlignment.values(), TextAlignment.CENTER))
            gsonBuilder.registerTypeAdapter(VerticalAlignment::class.java, EnumAdapter<Enum<VerticalAlignment>>(VerticalAlignment.values(), VerticalAlignment.CENTER))
            gsonBuilder.registerTypeAdapter(CardStripPosition::class.java, EnumAdapter<Enum<CardStripPosition>>(CardStripPosition.values(), CardStripPosition.BOTTOM_RIGHT_CHIP))
            gsonBuilder.registerTypeAdapter(CardBarPlacement::class.java, EnumAdapter<Enum<CardBarPlacement>>(CardBarPlacement.values(), CardBarPlacement.TOP_MIDDLE_CHIP))
            gsonBuilder.registerTypeAdapter(LoyaltyProgramType::class.java, EnumAdapter<Enum<LoyaltyProgramType>>(LoyaltyProgramType.values(), null))
            gsonBuilder.registerTypeAdapter(PassFormat::class.java, EnumAdapter<Enum<PassFormat>>(PassFormat.values(), null))
            gson = gsonBuilder.create()
        }
    }
}
