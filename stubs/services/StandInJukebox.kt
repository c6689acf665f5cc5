// Stand-in for the Secret DJ jukebox service (the in-venue music request server that the jukebox
// screens call through com.elnono.secretdj.api.SecretDjService), an outside server that can't be had
// here. Like the backend's stand-in, an OkHttp MockWebServer on a free port of 127.0.0.1 whose
// Dispatcher works on in-memory state: accounts, venues with their jukeboxes and songs, each venue's
// play history and the song requests queued there. Signed calls are checked as the service signs
// them: sig = the SHA-256 hex of the account's current token joined with its password hash; a call
// with a stale sig is refused with a fresh token, which the app retries with once. A test points the
// app at it through the `secretdj.base_url` property (see [url]).
package stubs

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID

class StandInJukebox {
    class Account(val userId: String, val screenName: String, val passwordHash: String, val firstName: String?, val lastName: String?) {
        var token: String = UUID.randomUUID().toString()
    }
    class Song(val token: String, val title: String, val artist: String, val preview: String)
    class Jukebox(val id: Int, val name: String, val songs: MutableList<Song> = mutableListOf())
    class Venue(val id: String, val name: String, val latitude: Double, val longitude: Double) {
        val jukeboxes = mutableListOf<Jukebox>()
        /** Songs played, newest last. */
        val played = mutableListOf<Play>()
        /** Song requests waiting to be played, oldest first. */
        val queue = mutableListOf<Play>()
        var requestsOpen = true
        fun song(token: String?) = jukeboxes.flatMap { it.songs }.firstOrNull { it.token == token }
    }
    class Play(val songToken: String, val userId: String?, val time: Long = System.currentTimeMillis())

    val accounts = LinkedHashMap<String, Account>()
    val venues = LinkedHashMap<String, Venue>()

    private val server = MockWebServer()

    /** Root URL, e.g. http://127.0.0.1:PORT/ ; the app's Secret DJ base URL. */
    lateinit var url: String
        private set

    fun start(): StandInJukebox {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@StandInJukebox) { serve(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = "http://127.0.0.1:${server.port}/"
        return this
    }

    fun shutdown() = server.shutdown()

    private class Refused(val body: Map<String, Any?>) : RuntimeException()

    private fun serve(request: RecordedRequest): MockResponse {
        val q = HashMap<String, String>()
        request.requestUrl?.let { u -> u.queryParameterNames.forEach { n -> u.queryParameter(n)?.let { q[n] = it } } }
        request.body.readUtf8().split('&').filter { '=' in it }.forEach {
            q[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val call = request.requestUrl?.pathSegments?.lastOrNull().orEmpty()
        val body = try {
            when (call) {
                "createUser" -> createUser(q)
                "signIn" -> signIn(q)
                else -> signed(call, q, signer(q))
            }
        } catch (e: Refused) { e.body }
        return MockResponse().setResponseCode(if (body == null) 404 else 200).setHeader("Content-Type", "application/json")
            .setBody(gson.toJson(body ?: mapOf("success" to false, "message" to "No call $call")))
    }

    private fun createUser(q: Map<String, String>): Map<String, Any?> {
        val name = q["username"]?.takeIf { it.isNotBlank() } ?: refuse("A screen name is required")
        val password = q["password"]?.takeIf { it.isNotBlank() } ?: refuse("A password is required")
        if (name in accounts) refuse("The screen name $name is taken")
        val account = Account("sdj-" + (accounts.size + 1), name, password, q["firstName"], q["lastName"])
        accounts[name] = account
        return mapOf("success" to true, "userId" to account.userId)
    }

    private fun signIn(q: Map<String, String>): Map<String, Any?> {
        val account = accounts[q["screenName"]]?.takeIf { it.passwordHash == q["passwordHash"] }
            ?: refuse("Wrong screen name or password")
        account.token = UUID.randomUUID().toString()
        return mapOf("success" to true, "userId" to account.userId, "token" to account.token)
    }

    /** The signed-in caller of a signed call; a stale sig is refused with a new token to sign with. */
    private fun signer(q: Map<String, String>): Account {
        val account = accounts.values.firstOrNull { it.userId == q["userId"] } ?: refuse("Sign in first")
        if (q["sig"] != sig(account)) {
            account.token = UUID.randomUUID().toString()
            refuse("The signature has expired", account.token)
        }
        return account
    }

    private fun sig(account: Account) = MessageDigest.getInstance("SHA-256")
        .digest((account.token + account.passwordHash).toByteArray()).joinToString("") { "%02x".format(it) }

    private fun signed(call: String, q: Map<String, String>, me: Account): Map<String, Any?>? {
        val ok = mapOf("success" to true, "token" to me.token)
        return when (call) {
            "getUserDetails" -> ok + mapOf("userId" to me.userId, "screenName" to me.screenName,
                "firstName" to me.firstName, "lastName" to me.lastName)
            // The jukeboxes of the venue: the app sends the venue in the genre slot.
            "musicDigest" -> ok + mapOf("sections" to listOf(section(JUKEBOXES, listOf(602),
                (venues[q["genre"]]?.jukeboxes ?: venues.values.flatMap { it.jukeboxes }).map { jukeboxItem(it) })))
            "getSongsForJukebox" -> {
                val songs = venue(q).jukeboxes.firstOrNull { it.id == q["streamKey"]?.toIntOrNull() }?.songs
                    ?: refuse("No jukebox ${q["streamKey"]}")
                val start = q["start"]?.toIntOrNull() ?: 0
                val count = q["count"]?.toIntOrNull() ?: 10
                ok + mapOf("sections" to listOf(section(SONGS, listOf(601), songs.drop(start).take(count).map { songItem(it) })))
            }
            "getVenuePlayHistory" -> {
                val venue = venue(q)
                val since = q["daysSinceToday"]?.toIntOrNull()?.let { System.currentTimeMillis() - it * DAY } ?: 0L
                ok + mapOf("sections" to listOf(section(SONGS, listOf(601),
                    venue.played.filter { it.time >= since }.reversed().mapNotNull { venue.song(it.songToken) }.map { songItem(it) })))
            }
            "musicSelection" -> {
                val songs = venue(q).jukeboxes.flatMap { it.songs }.filter { q["artistId"] == null || it.artist == q["artistId"] }
                ok + mapOf("sections" to listOf(section(SONGS, listOf(601), songs.map { songItem(it) })))
            }
            "placesNearby" -> {
                val (lat, lng) = coordinates(q)
                ok + mapOf("venues" to venues.values.sortedBy { distance(it, lat, lng) }.filter { distance(it, lat, lng) < NEARBY_KM }
                    .map { mapOf("venueId" to it.id, "name" to it.name) })
            }
            "venueDetails" -> {
                val venue = venues[q["uuid"]] ?: venues.values.firstOrNull { it.name == q["locationName"] } ?: refuse("No venue")
                ok + mapOf("venueId" to venue.id, "name" to venue.name, "requestsOpen" to venue.requestsOpen,
                    "jukeboxes" to venue.jukeboxes.map { jukeboxItem(it) })
            }
            "requestSong" -> ok + mapOf("response" to requestSong(venue(q), coordinates(q), q["songToken"], me))
            else -> null
        }
    }

    /**
     * Queues a requested song: refused away from the venue ([at] is the requester's latitude and
     * longitude), while the venue takes no requests, or while the song waits in its queue.
     */
    private fun requestSong(venue: Venue, at: Pair<Double, Double>, token: String?, me: Account): Map<String, Any?> {
        val song = venue.song(token) ?: return mapOf("returnCode" to 3, "text" to "This song is not on the jukebox here")
        if (distance(venue, at.first, at.second) > NEARBY_KM) return mapOf("returnCode" to 4, "text" to "Requests are taken at ${venue.name} only")
        if (!venue.requestsOpen) return mapOf("returnCode" to 2, "text" to "${venue.name} takes no requests right now")
        if (venue.queue.any { it.songToken == song.token }) return mapOf("returnCode" to 1, "text" to "${song.title} is already in the queue")
        venue.queue += Play(song.token, me.userId)
        return mapOf("returnCode" to 0, "text" to "${song.title} by ${song.artist} is in the queue")
    }

    private fun venue(q: Map<String, String>) = venues[q["venueId"]] ?: refuse("No venue ${q["venueId"]}")

    private fun coordinates(q: Map<String, String>): Pair<Double, Double> {
        val parts = q["coordinates"].orEmpty().split('%').mapNotNull { it.toDoubleOrNull() }
        if (parts.size != 2) refuse("Coordinates are required")
        return parts[0] to parts[1]
    }

    private fun distance(v: Venue, lat: Double, lng: Double): Double {
        val dLat = Math.toRadians(v.latitude - lat)
        val dLng = Math.toRadians(v.longitude - lng)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(v.latitude)) * Math.sin(dLng / 2).let { it * it }
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    private fun section(type: Int, templates: List<Int>, items: List<Map<String, Any?>>) =
        mapOf("itemTypeId" to type, "templates" to templates, "items" to items)

    private fun jukeboxItem(j: Jukebox) = mapOf("text" to j.name, "data" to mapOf("id" to j.id))

    private fun songItem(s: Song) = mapOf("text" to s.title,
        "data" to mapOf("title" to s.title, "artist" to s.artist, "songId" to s.token, "preview" to s.preview))

    private fun refuse(message: String, token: String? = null): Nothing =
        throw Refused(mapOf("success" to false, "message" to message, "token" to token))

    companion object {
        /** Item types of digest sections, as the service numbers them. */
        const val JUKEBOXES = 67108864
        const val SONGS = 134217728
        private const val DAY = 24 * 60 * 60 * 1000L
        private const val NEARBY_KM = 2.0
    }
}
