// Stand-in for Stripe's servers (api.stripe.com: SetupIntents, PaymentIntents, PaymentMethods; the
// analytics hosts), a billing service that can't be had here. Stripe Android's own seam takes it:
// ConnectionFactory.Default.connectionOpener, through which every Stripe request opens its
// connection, is pointed at an in-process connection that answers as Stripe's API does, from the
// in-memory intents below. By default nothing goes through: a SetupIntent confirmation leaves the
// card unconfirmed (requires_payment_method with a setup error) and a PaymentIntent keeps asking for
// 3-D Secure (requires_action). Only a test's own call ([confirmCards]) lets a card through; a
// confirmed setup is then reported to the merchant's backend by Stripe's webhook event
// (setup_intent.succeeded) at [webhookUrl], and a PaymentIntent read again after its 3-D Secure page
// has succeeded. The merchant's backend asks it whether a card needs 3-D Secure first.
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.stripe.android.core.networking.ConnectionFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLDecoder
import java.security.cert.Certificate
import javax.net.ssl.HttpsURLConnection

object StandInStripe {
    /** Test switch: a card entered for a SetupIntent confirmation goes through. Off by default. */
    @Volatile var confirmCards = false
    /** The merchant backend's Stripe webhook endpoint, or null for none. */
    @Volatile var webhookUrl: String? = null

    val setupIntents = HashMap<String, JsonObject>()
    val paymentIntents = HashMap<String, JsonObject>()
    val paymentMethods = HashMap<String, JsonObject>()
    /** Payment methods of cards that ask for 3-D Secure: Stripe's test card 4000 0027 6000 3184, or its wallet token tok_threeDSecure2Required. */
    private val authenticationRequired = HashSet<String>()
    /** Every API request seen, as "METHOD /path" with its form parameters. */
    val requests = mutableListOf<Pair<String, Map<String, String>>>()

    /** Points Stripe Android's connections at this stand-in, and forgets earlier intents. */
    fun install(webhook: String? = null) = synchronized(this) {
        confirmCards = false
        webhookUrl = webhook
        setupIntents.clear(); paymentIntents.clear(); paymentMethods.clear(); requests.clear(); authenticationRequired.clear()
        ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener { request, apply ->
            Connection(URL(request.url)).also { apply(it, request) }
        }
    }

    private fun now() = System.currentTimeMillis() / 1000
    private var counter = 0
    private fun id(prefix: String) = prefix + "_standin" + (++counter)

    /** Answers one API call: the status and the JSON body. */
    private fun answer(method: String, url: URL, params: Map<String, String>): Pair<Int, JsonObject> = synchronized(this) {
        if (!url.host.startsWith("api.")) return 200 to JsonObject() // analytics
        val path = url.path.trim('/').split('/')
        requests += "$method /${path.joinToString("/")}" to params
        val expand = params.filterKeys { it.startsWith("expand") }.values.toSet()
        when {
            path.getOrNull(1) == "setup_intents" && path.size >= 3 -> {
                val intent = setupIntents.getOrPut(path[2]) { setupIntent(path[2]) }
                if (method == "POST" && path.getOrNull(3) == "confirm") confirmSetup(intent, params)
                200 to withMethod(intent, expand)
            }
            path.getOrNull(1) == "payment_intents" && path.size >= 3 -> {
                val intent = paymentIntents.getOrPut(path[2]) { paymentIntent(path[2]) }
                // read again once its 3-D Secure page was shown: a card let through is then authenticated
                if (confirmCards && intent.has("authenticating")) { intent.addProperty("status", "succeeded"); intent.remove("next_action") }
                intent.addProperty("authenticating", true)
                200 to withMethod(intent, expand)
            }
            path.getOrNull(1) == "payment_methods" && method == "POST" -> 200 to createMethod(params)
            else -> 404 to JsonObject().apply {
                add("error", JsonParser.parseString("""{"type": "invalid_request_error", "message": "Unrecognized request URL"}"""))
            }
        }
    }

    private fun setupIntent(id: String) = JsonParser.parseString("""{"id": "$id", "object": "setup_intent",
        "client_secret": "${id}_secret_standin", "created": ${now()}, "livemode": false, "status": "requires_payment_method",
        "payment_method_types": ["card"], "usage": "off_session"}""").asJsonObject

    private fun paymentIntent(id: String) = JsonParser.parseString("""{"id": "$id", "object": "payment_intent",
        "client_secret": "${id}_secret_standin", "created": ${now()}, "livemode": false, "amount": 1000, "currency": "gbp",
        "capture_method": "automatic", "confirmation_method": "automatic", "payment_method_types": ["card"],
        "status": "requires_action", "next_action": {"type": "redirect_to_url",
        "redirect_to_url": {"url": "https://hooks.stripe.com/3d_secure/standin", "return_url": "stripesdk://payment_return_url/standin"}}}""").asJsonObject

    private fun confirmSetup(intent: JsonObject, params: Map<String, String>) {
        val number = params["payment_method_data[card][number]"]
        if (confirmCards && number != null) {
            val method = createMethod(params.filterKeys { it.startsWith("payment_method_data[") }
                .mapKeys { it.key.removePrefix("payment_method_data[").replaceFirst("]", "") })
            intent.addProperty("status", "succeeded")
            intent.addProperty("payment_method", method["id"].asString)
            intent.remove("last_setup_error")
            webhook("setup_intent.succeeded", withMethod(intent, setOf("payment_method")))
        } else {
            intent.addProperty("status", "requires_payment_method")
            intent.add("last_setup_error", JsonParser.parseString("""{"type": "card_error", "code": "card_declined",
                "message": "Your card was not confirmed."}"""))
        }
    }

    private fun createMethod(params: Map<String, String>): JsonObject {
        val number = params["card[number]"].orEmpty()
        val method = JsonParser.parseString("""{"id": "${id("pm")}", "object": "payment_method", "type": "card",
            "created": ${now()}, "livemode": false, "customer": "cus_standin", "card": {
            "brand": "${if (number.startsWith("4") || number.isEmpty()) "visa" else "mastercard"}",
            "last4": "${if (number.isEmpty()) "4242" else number.takeLast(4)}",
            "exp_month": ${params["card[exp_month]"] ?: 12}, "exp_year": ${params["card[exp_year]"] ?: 2030}}}""").asJsonObject
        params["card[token]"]?.let { method.addProperty("token", it) }
        paymentMethods[method["id"].asString] = method
        if (number == "4000002760003184" || params["card[token]"] == "tok_threeDSecure2Required") authenticationRequired += method["id"].asString
        return method
    }

    /** Whether a payment with the payment method [methodId] (or the wallet's token sent as one: Google Pay's JSON of it) asks for 3-D Secure first. */
    fun requiresAuthentication(methodId: String?) = synchronized(this) {
        methodId in authenticationRequired || methodId?.let { runCatching { JsonParser.parseString(it).asJsonObject["id"].asString }.getOrNull() } == "tok_threeDSecure2Required"
    }

    /** A merchant's payment with [methodId] that asks for 3-D Secure: its PaymentIntent's client secret. */
    fun authenticate(methodId: String): String = synchronized(this) {
        val intent = paymentIntent(id("pi")).apply { addProperty("payment_method", methodId) }
        paymentIntents[intent["id"].asString] = intent
        intent["client_secret"].asString
    }

    /** Whether the PaymentIntent [intentId] went through (its 3-D Secure passed). */
    fun succeeded(intentId: String?) = synchronized(this) { paymentIntents[intentId]?.get("status")?.asString == "succeeded" }

    private fun withMethod(intent: JsonObject, expand: Set<String>): JsonObject {
        val methodId = intent["payment_method"]?.takeIf { it.isJsonPrimitive }?.asString
        if (methodId == null || "payment_method" !in expand) return intent
        return intent.deepCopy().apply { add("payment_method", paymentMethods[methodId]) }
    }

    private fun webhook(type: String, data: JsonObject) {
        val url = webhookUrl ?: return
        val event = JsonObject().apply {
            addProperty("id", id("evt")); addProperty("type", type)
            add("data", JsonObject().apply { add("object", data) })
        }
        OkHttpClient().newCall(Request.Builder().url(url)
            .post(event.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** A connection answered in process; Stripe Android reads the status, body and headers. */
    private class Connection(url: URL) : HttpsURLConnection(url) {
        private val body = ByteArrayOutputStream()
        private val result by lazy {
            val form = if (method == "POST") body.toString(Charsets.UTF_8) else url.query.orEmpty()
            val params = form.split('&').filter { it.contains('=') }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val (status, json) = answer(method, url, params)
            status to json.toString().toByteArray()
        }

        override fun connect() { connected = true }
        override fun disconnect() {}
        override fun usingProxy() = false
        override fun getCipherSuite() = "TLS_STANDIN"
        override fun getLocalCertificates(): Array<Certificate>? = null
        override fun getServerCertificates(): Array<Certificate> = emptyArray()
        override fun getOutputStream(): OutputStream = body
        override fun getResponseCode(): Int = result.first
        override fun getInputStream(): InputStream = ByteArrayInputStream(result.second)
        override fun getErrorStream(): InputStream = ByteArrayInputStream(result.second)
        override fun getHeaderFields(): Map<String, List<String>> =
            mapOf("Content-Type" to listOf("application/json"), "Request-Id" to listOf("req_standin"))
    }
}
