// Stand-in for the app's REST backend (which can't be had here): the in-memory state it works on,
// seeded from stubs/seed.json. Tests may read and change it directly for their set-up.
package stubs

import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.users.Extended
import com.dorvono.peppersdk.model.users.Tip
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.util.Date

class Cred(val id: String, var value: String, val provider: String, var primary: Boolean, var verified: Boolean,
           var parentId: String? = null)

class UserRec(val id: String) {
    var firstName: String? = null
    var lastName: String? = null
    var fullName: String? = null
    var password: String? = null
    var activated = false
    val credentials = mutableListOf<Cred>()
    var shareData = false
    var marketing = false
    var birthdate: Date? = null
    val favourites = mutableListOf<String>()
    var deviceToken: String? = null
    var phoneLastUsed: String? = null
    var defaultTip: Tip? = null
    var photo: String? = null
    var card: Card? = null
    var extended: Extended? = null
    var loyaltyId: String? = null
    var loyaltyNumber: String? = null
    var checkinId: String? = null
    val devices = mutableSetOf<String>()
    /** The user's own copies of the award templates: the points in them are the user's. */
    val awards = mutableListOf<JsonObject>()
    /** Action history, newest last, in the Action model's shape. */
    val actions = mutableListOf<JsonObject>()

    fun cred(value: String) = credentials.firstOrNull { it.value.equals(value, ignoreCase = true) }
    fun name() = fullName ?: listOfNotNull(firstName, lastName).joinToString(" ")
}

class ItemRec(val id: String, val categoryId: String?, val productId: String, val name: String?, val imageUrl: String?,
              val modifiers: JsonArray, val basePrice: Double, val unitPrice: Double, val quantity: Int, val referenceId: String?,
              val parentReferenceId: String?, val prepMins: Int?) {
    val userIds = mutableListOf<String>()
    var voided = false
    val total get() = unitPrice * quantity
}

class OrderUserRec(val recordId: String, val userId: String, val isPrimary: Boolean) {
    var hasLeft = false
}

/** type is an AdjustmentType name; value is money (a discount, tip or charge), always positive. */
class AdjRec(val id: String, val type: String, val awardId: String?, val title: String?, val userId: String?,
             val quantity: Int, val value: Double, var paymentId: String? = null)

/** giftCardNumber is the card a GIFT_CARD payment was taken from. */
class PayRec(val id: String, val type: String, val amount: Double, val userId: String?, val itemIds: List<String>,
             val splits: Int?, val giftCardNumber: String? = null)

class OrderRec(val id: String, val locationId: String, val scenario: String) {
    var isOpen = true
    var primaryUserId: String? = null
    var pin: String? = null
    var checkId: String? = null
    var deliveryLocation: String? = null
    var note: String? = null
    var createdAt = Date()
    var slotStart: Date? = null
    var slotEnd: Date? = null
    var splitNumber: Int? = null
    var paidCovers = 0
    var pendingOrderId: String? = null
    val users = mutableListOf<OrderUserRec>()
    val items = mutableListOf<ItemRec>()
    val adjustments = mutableListOf<AdjRec>()
    val payments = mutableListOf<PayRec>()

    fun member(userId: String) = users.firstOrNull { it.userId == userId && !it.hasLeft }
}

class GiftCardRec(val number: String, val pin: String?, var balance: Double)
class VoucherRec(val code: String, val voucherId: String, val awardId: String?, val points: Int) {
    val redeemedBy = mutableSetOf<String>()
}
class ReferralRec(val id: String, val code: Int, val refererId: String, val created: Date, val expires: Date) {
    var refereeId: String? = null
    var state = "PENDING"
}
class StampNonceRec(val key: String, val nonce: String, val userId: String, val expires: Long)
class CheckinRec(val id: String, val userId: String, val locationId: String, val created: Date) {
    var state = "CHECKEDIN"
}

/** Everything the stand-in knows. Reads and writes happen under the backend's lock. */
class State(seed: JsonObject) {
    private var counter = 1000L
    fun nextId(prefix: String) = "$prefix-${++counter}"
    fun nextNumber() = ++counter
    fun code(length: Int = 6) = (1..length).map { "0123456789"[random.nextInt(10)] }.joinToString("")
    fun secret() = (1..24).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
    private val random = java.security.SecureRandom()

    val tenant: JsonObject = seed.getAsJsonObject("tenant")
    val tenantId: String = tenant["id"].asString
    val settings: JsonObject get() = tenant.getAsJsonObject("settings")
    val locations: List<JsonObject> = seed.getAsJsonArray("locations").map { it.asJsonObject }
    val tagGroups: JsonArray = seed.getAsJsonArray("tagGroups")
    val menu: JsonObject = seed.getAsJsonObject("menu")
    val layouts: List<JsonObject> = seed.getAsJsonArray("layouts").map { it.asJsonObject }
    var activeLayoutId: String = seed["activeLayoutId"].asString
    val modules: Map<String, JsonObject> = seed.getAsJsonArray("modules").associate { it.asJsonObject["id"].asString to it.asJsonObject }
    val localization: JsonObject = seed.getAsJsonObject("localization")
    /** The tenant's markdown documents (terms, privacy, FAQ) by file name. */
    val markdown: JsonObject = seed.getAsJsonObject("markdown") ?: JsonObject()
    val awardTemplates: List<JsonObject> = seed.getAsJsonArray("awards").map { it.asJsonObject }
    val stampCodes: MutableSet<String> = seed.getAsJsonArray("stampCodes").map { it.asString }.toMutableSet()
    var mustVersion: String = seed.getAsJsonObject("versions")["must"].asString
    var shouldVersion: String = seed.getAsJsonObject("versions")["should"].asString

    val users = LinkedHashMap<String, UserRec>()
    val tokens = HashMap<String, String>()                 // session token -> user id
    val activationCodes = HashMap<String, String>()        // user id -> code
    val loginCodes = HashMap<String, String>()             // credential -> one-time login token
    val loginTries = HashMap<String, Int>()                // credential -> wrong tries of its login token
    val resetTokens = HashMap<String, String>()            // credential -> reset token
    val verificationCodes = HashMap<String, String>()      // credential record id -> code
    val orders = LinkedHashMap<String, OrderRec>()
    val operations = HashMap<String, JsonObject>()
    val requestNonces = HashMap<String, String>()          // x-pepper-req-nonce -> operation id
    val giftCards = LinkedHashMap<String, GiftCardRec>()
    val vouchers = LinkedHashMap<String, VoucherRec>()
    val referrals = LinkedHashMap<Int, ReferralRec>()
    val stampNonces = HashMap<String, StampNonceRec>()
    val checkins = LinkedHashMap<String, CheckinRec>()
    val cardSetups = HashMap<String, String>()             // setup intent id -> user id
    val walletTokens = HashMap<String, String>()           // user id -> Google Wallet token
    val receiptsSent = mutableListOf<Pair<String, String>>() // action id, e-mail
    val menuQueries = mutableListOf<Map<String, String?>>()  // the query of each GET menu served, newest last
    /** Items of seeded orders are priced from the menu once the backend's pricing is at hand. */
    internal val pendingSeedItems = LinkedHashMap<String, JsonArray>()

    init {
        seed.getAsJsonArray("giftCards").forEach { g ->
            val o = g.asJsonObject
            giftCards[o["number"].asString] = GiftCardRec(o["number"].asString, o["pin"]?.asString, o["balance"].asDouble)
        }
        seed.getAsJsonArray("vouchers").forEach { v ->
            val o = v.asJsonObject
            vouchers[o["code"].asString.uppercase()] = VoucherRec(o["code"].asString, o["voucherId"].asString,
                o["awardId"]?.asString, o["points"]?.asInt ?: 0)
        }
        seed.getAsJsonArray("users").forEach { u ->
            val o = u.asJsonObject
            val user = UserRec(o["id"].asString).apply {
                firstName = o["firstName"]?.asString; lastName = o["lastName"]?.asString
                password = o["password"].asString; activated = o["activated"]?.asBoolean ?: true
                marketing = o["hasAgreedToReceiveMarketing"]?.asBoolean ?: false
                o.getAsJsonArray("favouriteLocations")?.forEach { favourites += it.asString }
                o.getAsJsonObject("card")?.let { card = gson.fromJson(it, Card::class.java) }
            }
            o.getAsJsonArray("credentials").forEach { c ->
                val co = c.asJsonObject
                user.credentials += Cred(nextId("cred"), co["id"].asString, co["provider"].asString,
                    co["isPrimary"]?.asBoolean ?: false, co["isVerified"]?.asBoolean ?: true)
            }
            grantAwards(user)
            o.getAsJsonArray("awards")?.forEach { a -> grantAward(user, a.asJsonObject["id"].asString, a.asJsonObject["units"]?.asInt ?: 1) }
            val points = o["points"]?.asInt ?: 0
            user.awards.firstOrNull { it["template"]?.asString == "PSEUDO_CURRENCY" }?.let { setAvailable(it, points) }
            users[user.id] = user
        }
        seed.getAsJsonArray("orders").forEach { s ->
            val o = s.asJsonObject
            val order = OrderRec(o["id"].asString, o["locationId"].asString, o["scenario"].asString).apply {
                checkId = o["checkId"]?.asString; deliveryLocation = o["deliveryLocation"]?.asString
                pin = o["pin"]?.asString
            }
            orders[order.id] = order
            pendingSeedItems[order.id] = o.getAsJsonArray("items")
        }
    }

    fun location(id: String?) = locations.firstOrNull { it["_id"].asString == id }
    fun userByCredential(value: String) = users.values.firstOrNull { it.cred(value) != null }

    /** Signs the user in: a new session token. */
    fun issueToken(userId: String): String = secret().also { tokens[it] = userId }

    /** Gives a user a copy of each award template meant for everyone. */
    fun grantAwards(user: UserRec) {
        awardTemplates.filter { it["grantOnSignUp"]?.asBoolean == true }.forEach { grantAward(user, it["_id"].asString) }
    }

    fun grantAward(user: UserRec, templateId: String, units: Int = 0): JsonObject {
        val mine = user.awards.firstOrNull { it["_id"].asString == templateId }
            ?: (awardTemplates.firstOrNull { it["_id"].asString == templateId }
                ?: throw ApiError(404, "AWARD_NOT_FOUND", "No award $templateId")).deepCopy().also { user.awards += it }
        if (units > 0) setAvailable(mine, available(mine) + units)
        return mine
    }

    fun available(award: JsonObject) = award.getAsJsonObject("points")?.get("available")?.asInt ?: 0
    fun setAvailable(award: JsonObject, value: Int) {
        val points = award.getAsJsonObject("points") ?: JsonObject().also { award.add("points", it) }
        val max = points["max"]?.asInt ?: Int.MAX_VALUE
        points.addProperty("available", value.coerceIn(0, max))
    }

    companion object {
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        /** stubs/seed.json from the test class path, else from the project directory. */
        fun loadSeed(): JsonObject {
            val text = State::class.java.classLoader.getResourceAsStream("stubs/seed.json")?.use { it.reader().readText() }
                ?: listOfNotNull(System.getProperty("stubs.dir"), System.getProperty("user.dir") + "/stubs/backend")
                    .map { File(it, "seed.json") }.firstOrNull { it.isFile }?.readText()
                ?: error("stubs/seed.json not found on the class path, in \$user.dir/stubs/backend or in -Dstubs.dir")
            return gson.fromJson(text, JsonObject::class.java)
        }
    }
}
