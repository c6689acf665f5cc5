/*
 * Retrofit builds the implementation of these Secret DJ endpoints, and each method returns a Call
 * that sends nothing until it is executed or enqueued. The three POST calls are form-encoded, so
 * their arguments travel as fields in the body. The GET calls put their arguments in the query
 * string. Retrofit leaves out any query or field whose value is null, so a null argument drops
 * that parameter rather than sending it empty.
 */
package com.elnono.secretdj.api

import com.elnono.secretdj.api.model.common.SecretDjResponseBase
import com.elnono.secretdj.api.model.musicdigest.MusicDigestResponse
import com.elnono.secretdj.api.model.requestsong.RequestSongResponse
import com.elnono.secretdj.api.model.signin.SignInResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Secret DJ REST calls, relative to the url [SecretDj] is built with. Signed calls carry the
 * user id and the sig derived from the last token; coordinates are "latitude%longitude".
 */
interface SecretDjService {

    /**
     * The reply is parsed as Any, so callers get no typed fields from it.
     */
    @FormUrlEncoded
    @POST("createUser")
    fun createUser(
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("firstName") firstName: String?,
        @Field("lastName") lastName: String?,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
    ): Call<Any>

    /**
     * Carries no user id or sig, unlike the calls below.
     */
    @FormUrlEncoded
    @POST("signIn")
    fun signIn(
        @Field("screenName") screenName: String?,
        @Field("passwordHash") passwordHash: String?,
    ): Call<SignInResponse>

    /**
     * Pages through a jukebox's songs. start and count pick the window, for example 0 and 20 for
     * the first twenty. These are primitive Ints, so they are always sent.
     */
    @GET("getSongsForJukebox")
    fun getSongsForJukebox(
        @Query("userId") userId: String?,
        @Query("venueId") venueId: String?,
        @Query("sig") sig: String?,
        @Query("start") start: Int,
        @Query("itemType") itemType: Int,
        @Query("streamKey") streamKey: Int,
        @Query("count") count: Int,
    ): Call<MusicDigestResponse>

    @GET("getUserDetails")
    fun getUserDetails(
        @Query("userId") userId: String?,
        @Query("sig") sig: String?,
    ): Call<SecretDjResponseBase>

    /**
     * daysSinceToday is a nullable Int, so passing null leaves it out of the query.
     */
    @GET("getVenuePlayHistory")
    fun getVenuePlayHistory(
        @Query("userId") userId: String?,
        @Query("venueId") venueId: String?,
        @Query("sig") sig: String?,
        @Query("daysSinceToday") daysSinceToday: Int?,
    ): Call<SecretDjResponseBase>

    @GET("musicDigest")
    fun musicDigest(
        @Query("userId") userId: String?,
        @Query("genre") genre: String?,
        @Query("dateRange") dateRange: String?,
        @Query("sig") sig: String?,
    ): Call<MusicDigestResponse>

    @GET("musicSelection")
    fun musicSelection(
        @Query("userId") userId: String?,
        @Query("venueId") venueId: String?,
        @Query("sig") sig: String?,
        @Query("artistId") artistId: String?,
        @Query("coordinates") coordinates: String?,
        @Query("appMode") appMode: String?,
    ): Call<SecretDjResponseBase>

    @GET("placesNearby")
    fun placesNearby(
        @Query("userId") userId: String?,
        @Query("sig") sig: String?,
        @Query("coordinates") coordinates: String?,
        @Query("uuid") uuid: String?,
    ): Call<SecretDjResponseBase>

    /**
     * The songToken is the song's id from a digest entry.
     */
    @FormUrlEncoded
    @POST("requestSong")
    fun requestSong(
        @Field("userId") userId: String?,
        @Field("venueId") venueId: String?,
        @Field("sig") sig: String?,
        @Field("coordinates") coordinates: String?,
        @Field("songToken") songToken: String?,
    ): Call<RequestSongResponse>

    /**
     * Any of the five arguments can be null, and each null one is left out of the query.
     */
    @GET("venueDetails")
    fun venueDetails(
        @Query("userId") userId: String?,
        @Query("uuid") uuid: String?,
        @Query("sig") sig: String?,
        @Query("coordinates") coordinates: String?,
        @Query("locationName") locationName: String?,
    ): Call<SecretDjResponseBase>
}
