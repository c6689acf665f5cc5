/*
 * Wraps a Retrofit service for the SecretDj backend and keeps the signed-in session its calls
 * need. signIn stores the screen name and password hash, and its callback records the returned
 * user id and token and derives a signature from token and hash. Each request method other than
 * createUser and signIn first checks that a password hash is set, then sends the user id and that
 * signature. Replies that carry a new token refresh the signature, and a failed reply with an
 * unseen token is resent once with it. toBundle and the Bundle constructor carry the base URL and
 * session across instances.
 */
package com.elnono.secretdj.api

import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import com.elnono.secretdj.api.model.musicdigest.MusicDigestResponse
import com.elnono.secretdj.api.model.requestsong.RequestSongResponse
import android.os.Bundle
import com.google.gson.Gson
import com.elnono.secretdj.api.model.common.SecretDjResponseBase
import com.elnono.secretdj.api.model.signin.SignInResponse
import logging.LoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit.Builder
import retrofit2.Call
import retrofit2.Response
import network.ResponseCallback

class SecretDj {

    /**
     * OkHttp client with 10-second write, read and connect timeouts and a logging interceptor. It
     * is public, and Retrofit sends every request below through it.
     */
    val httpClient : OkHttpClient
    private val gson : Gson
    private val secretDjService : SecretDjService

    /**
     * Base URL given at construction; the field is read only by toBundle.
     */
    private var url : String?

    constructor (url : String?){
        this.url = url
        val clientBuilder = OkHttpClient.Builder().apply {
            writeTimeout(SHORT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(SHORT_TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(SHORT_TIMEOUT, TimeUnit.SECONDS)
            addInterceptor(LoggingInterceptor())

        }
        httpClient = clientBuilder.build()
        gson = Gson()
        val restAdapterBuilder = Builder()
        restAdapterBuilder.baseUrl(url)
        restAdapterBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        restAdapterBuilder.client(httpClient)
        // Replies reach the screens on the main thread (Retrofit's default on a device, named here
        // for hosts where Retrofit does not detect Android).
        val mainThread = android.os.Handler(android.os.Looper.getMainLooper())
        restAdapterBuilder.callbackExecutor { command -> mainThread.post(command) }
        // Retrofit builds the implementation of the SecretDjService interface, and every request
        // method below goes through it.
        secretDjService = restAdapterBuilder.build().create(SecretDjService::class.java)
    }

    /**
     * Restores a client saved by toBundle: the base URL goes through the primary constructor, then
     * the session fields are read under the same keys. A missing key leaves its field null, so
     * with no password hash verifySignIn throws until signIn runs again.
     */
    constructor (bundle : android.os.Bundle) : this(bundle.getString(BUNDLE_URL)) {
        userId = bundle.getString(BUNDLE_USER_ID)
        screenName = bundle.getString(BUNDLE_SCREEN_NAME)
        passwordHash = bundle.getString(BUNDLE_PASSWORD_HASH)
        lastReceivedToken = bundle.getString(BUNDLE_TOKEN)
        lastReceivedSig = bundle.getString(BUNDLE_SIG)
    }



    /**
     * Call for creating a new user.
     */
    fun createUser(username: String?, password: String?, firstName: String?, lastName: String?, responseCallback: ResponseCallback<Any>) {
        // Needs no sign-in, and the reply reaches the callback without any token handling.
        secretDjService.createUser(username, password, firstName, lastName, FAKE_EMAIL, null)
                .enqueue(responseCallback)
    }

    /**
     * Token-tracked variant: start, streamKey and totalSongCount fill the slots where the other
     * overload passes offset, jukeboxId and limit.
     */
    fun getSongsForJukebox(venueId: String?, start: Int, totalSongCount: Int, streamKey: Int, responseCallback: ResponseCallback<MusicDigestResponse>) {
        verifySignIn()
        // The request is built inside a lambda so that a resend rebuilds it and picks up the newly
        // derived lastReceivedSig.
        enqueueSigned(responseCallback) {
            secretDjService.getSongsForJukebox(userId, venueId, lastReceivedSig, start, JUKEBOX_ITEM, streamKey, totalSongCount) }
    }

    /**
     * One page of the songs of jukebox [jukeboxId]: [limit] songs from [offset] on. The reply goes
     * to [callback] as it is, without the token tracking of the wrapped calls.
     */
    fun getSongsForJukebox(venueId: String?, jukeboxId: Int, limit: Int, offset: Int, callback: retrofit2.Callback<MusicDigestResponse>) {
        verifySignIn()
        secretDjService.getSongsForJukebox(userId, venueId, lastReceivedSig, offset, JUKEBOX_ITEM, jukeboxId, limit)
                .enqueue(callback)
    }

    fun getUserDetails(responseCallback: ResponseCallback<SecretDjResponseBase>) {
        verifySignIn()
        enqueueSigned(responseCallback) {
            secretDjService.getUserDetails(userId, lastReceivedSig) }
    }

    fun getVenuePlayHistory(venueId: String?, daysSinceToday: Int?, responseCallback: ResponseCallback<SecretDjResponseBase>) {
        verifySignIn()
        enqueueSigned(responseCallback) {
            secretDjService.getVenuePlayHistory(userId, venueId, lastReceivedSig, daysSinceToday) }
    }

    /**
     * Returns true on every call; nothing in this class changes that.
     */
    fun isFeatureEnabled():Boolean = true

    fun musicDigest(genre: String?, dateRange: String?, responseCallback: ResponseCallback<MusicDigestResponse>) {
        verifySignIn()
        enqueueSigned(responseCallback) {
            secretDjService.musicDigest(userId, genre, dateRange, lastReceivedSig) }
    }

    fun musicSelection(venueId: String?, artistId: String?, latitude: Double, longitude: Double, appMode: String?, responseCallback: ResponseCallback<SecretDjResponseBase>) {
        verifySignIn()
        val coordinates = createCoordinates(latitude, longitude)
        enqueueSigned(responseCallback) {
            secretDjService.musicSelection(userId, venueId, lastReceivedSig, artistId, coordinates, appMode) }
    }

    fun placesNearby(latitude: Double, longitude: Double, uuid: String?, responseCallback: ResponseCallback<SecretDjResponseBase>) {
        verifySignIn()
        val coordinates = createCoordinates(latitude, longitude)
        enqueueSigned(responseCallback) {
            secretDjService.placesNearby(userId, lastReceivedSig, coordinates, uuid) }
    }

    fun requestSong(venueId: String?, latitude: Double, longitude: Double, songToken: String?, responseCallback: ResponseCallback<RequestSongResponse>) {
        verifySignIn()
        val coordinates = createCoordinates(latitude, longitude)
        enqueueSigned(responseCallback) {
            secretDjService.requestSong(userId, venueId, lastReceivedSig, coordinates, songToken) }
    }

    /**
     * The credentials are stored before the reply arrives. StoreSignInMetaDataCallback then fills
     * in userId, the token and the signature from the reply body.
     */
    fun signIn(screenName:String?, passwordHash:String?, responseCallback: ResponseCallback<SignInResponse>) {
        this.screenName = screenName
        this.passwordHash = passwordHash
        secretDjService.signIn(screenName, passwordHash)
                .enqueue(StoreSignInMetaDataCallback(responseCallback))
    }

    /**
     * Writes the base URL and every session field, the password hash included, under the keys the
     * Bundle constructor reads.
     */
    fun toBundle() : Bundle {
        val bundle = Bundle()
        bundle.putString(BUNDLE_URL, url)
        bundle.putString(BUNDLE_USER_ID, userId)
        bundle.putString(BUNDLE_SCREEN_NAME, screenName)
        bundle.putString(BUNDLE_PASSWORD_HASH, passwordHash)
        bundle.putString(BUNDLE_TOKEN, lastReceivedToken)
        bundle.putString(BUNDLE_SIG, lastReceivedSig)

        return bundle
    }

    fun venueDetails(uuid: String?, latitude: Double, longitude: Double, locationName: String?, responseCallback: ResponseCallback<SecretDjResponseBase>) {
        verifySignIn()
        val coordinates = createCoordinates(latitude, longitude)
        enqueueSigned(responseCallback) {
            secretDjService.venueDetails(userId, uuid, lastReceivedSig, coordinates, locationName) }
    }

    /**
     * Joins the Double.toString forms of both values with a percent sign, e.g. 51.5 and -0.12 give
     * "51.5%-0.12".
     */
    private fun createCoordinates(latitude: Double, longitude: Double): String {
        return java.lang.Double.toString(latitude) + "%" + java.lang.Double.toString(longitude)
    }

    /**
     * Calls request once to send now and hands the same lambda to WrappedCallback, which may call
     * it again to resend with a fresh signature.
     */
    private fun <T: SecretDjResponseBase> enqueueSigned(callback: ResponseCallback<T>, request: () -> Call<T>) {
        request().enqueue(WrappedCallback(callback, request))
    }

    /**
     * Checks only passwordHash, which signIn sets before its reply, so a call made before that
     * reply passes while userId and the signature may still be null.
     */
    private fun verifySignIn() {
        if (passwordHash == null) {
            throw IllegalStateException("Signin has not been performed")
        }
    }

    /**
     * userId comes from the sign-in reply; screenName and passwordHash are set by signIn itself.
     */
    private var userId: String? = null
    private var screenName: String? = null
    private var passwordHash: String? = null

    /**
     * Latest token seen and the signature derived from it and passwordHash; every assignment here
     * updates both together.
     */
    private var lastReceivedToken: String? = null
    private var lastReceivedSig: String? = null


    companion object {
        private const val BUNDLE_URL = "URL"
        private const val BUNDLE_USER_ID = "USER_ID"
        private const val BUNDLE_SCREEN_NAME = "SCREEN_NAME"
        private const val BUNDLE_PASSWORD_HASH = "PASSWORD_HASH"
        private const val BUNDLE_TOKEN = "TOKEN"
        private const val BUNDLE_SIG = "SIG"
        const val COLLECTION_ID = 67108864
        /**
         * Passed as the fifth argument of both getSongsForJukebox requests.
         */
        const val JUKEBOX_ITEM = 134217728
        const val JUKEBOX_TEMPLATE_ID = 602
        /**
         * Seconds, used for all three OkHttp timeouts.
         */
        private const val SHORT_TIMEOUT = 10L
        private const val FAKE_EMAIL = "ignore@domain.com"
    }

    /**
     * Records the session before passing the reply on, so the caller's callback already sees
     * userId and the signature set. A reply without a body changes nothing and is still forwarded.
     */
    inner class StoreSignInMetaDataCallback(private val child : ResponseCallback<SignInResponse>) : ResponseCallback<SignInResponse>() {
        override fun onFailure(call: Call<SignInResponse>, throwable: Throwable) {
            child.onFailure(call, throwable)
        }

        override fun onResponse(call: Call<SignInResponse>, response: HttpExceptionResponse<SignInResponse>) {
            response.body?.let {
                userId = it.userId
                lastReceivedToken = it.token
                // Derived from the new token and the hash that signIn stored.
                lastReceivedSig = Cryptography.createNewSig(lastReceivedToken, passwordHash)
            }
            child.onResponse(call, response)
        }
    }


    /**
     * Keeps token and signature current from each signed reply. For example, with
     * lastReceivedToken "a", a reply with success false and token "b" switches both to "b" and
     * resends the request. The same reply with token "a", or with success true, is stored and
     * passed on as it is.
     */
    inner class WrappedCallback<T: SecretDjResponseBase>(private val delegate : ResponseCallback<T>, private val resend: () -> Call<T>) : ResponseCallback<T>(){

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            delegate.onFailure(call, throwable)
        }

        override fun onResponse(call: Call<T>, response: HttpExceptionResponse<T>) {
            response.body?.let {
                if (it.success) {
                    // Do nothing
                } else {
                    // A failed reply with a null or unchanged token falls through and reaches the
                    // delegate like a success.
                    if (it.token != null && it.token != lastReceivedToken) {
                        // Retry the request signed with the newly received token
                        lastReceivedToken = it.token
                        lastReceivedSig = Cryptography.createNewSig(lastReceivedToken, passwordHash)
                        // The retry goes to the bare delegate, not to this wrapper. The request is
                        // retried at most once, and the retry's response updates no token.
                        resend().enqueue(delegate)
                        return
                    }
                }
                // Reached on success and on failed replies that are not resent; a null or empty
                // token keeps the current signature.
                if (!it.token.isNullOrEmpty()) {
                    lastReceivedToken = it.token
                    lastReceivedSig = Cryptography.createNewSig(lastReceivedToken, passwordHash)
                }
            }
            delegate.onResponse(call, response)
        }
    }
}
