// Stand-in for the app's REST backend (which can't be had here): users and credentials, sign-up,
// activation, log-in, password reset, profile, check-ins, cards, awards, loyalty, stamps, vouchers,
// referrals, the action history and Google Wallet.
package stubs

import com.dorvono.peppersdk.model.api.LoyaltyBalanceResponse
import com.dorvono.peppersdk.model.api.ResendReceiptRequest
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.cards.AddCardRequest
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.cards.CardSetupResponse
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.checkin.CheckOutRequest
import com.dorvono.peppersdk.model.checkin.CheckinListResponse
import com.dorvono.peppersdk.model.checkin.CheckinRequest
import com.dorvono.peppersdk.model.common.ItemsListResponse
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.common.PagedListSummary
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.referal.ClaimReferalResponse
import com.dorvono.peppersdk.model.referal.CreateReferalResponse
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectRequest
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse
import com.dorvono.peppersdk.model.users.AddAvatarRequest
import com.dorvono.peppersdk.model.users.AddCredentialRequest
import com.dorvono.peppersdk.model.users.Extended
import com.dorvono.peppersdk.model.users.GetUserGoogleWalletTokenResponse
import com.dorvono.peppersdk.model.users.LoginTokenRequest
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.UpdateUserDefaultTipRequest
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.users.User
import com.dorvono.peppersdk.model.users.UserActivateRequest
import com.dorvono.peppersdk.model.users.UserActivateResponse
import com.dorvono.peppersdk.model.users.UserCredential
import com.dorvono.peppersdk.model.users.UserLoginGoogleSSOBody
import com.dorvono.peppersdk.model.users.UserLoginResponse
import com.dorvono.peppersdk.model.users.UserPasswordResetRequest
import com.dorvono.peppersdk.model.users.UserRegistrationRequest
import com.dorvono.peppersdk.model.users.UserRegistrationResponse
import com.dorvono.peppersdk.model.users.UserResetTokenRequest
import com.dorvono.peppersdk.model.users.VerifiedLoginRequest
import com.dorvono.peppersdk.model.users.VerifyAdditionalRequestBody
import com.dorvono.peppersdk.model.vouchers.RedeemVoucherRequest
import com.dorvono.peppersdk.model.vouchers.VouchersResponse
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import payments.PaymentScheme
import java.util.Base64
import java.util.Calendar
import java.util.Date

internal fun StandInBackend.userRoutes() = listOf(
    route("POST", "users") { register() },
    route("POST", "users/activate") { activate() },
    route("POST", "users/login") { login() },
    route("POST", "users/google/sso") { googleSso() },
    route("POST", "users/reset") { reset() },
    route("GET", "users/{id}") { ok(userModel(self())) },
    route("PUT", "users/{id}") { ok(userModel(update(self()))) },
    route("DELETE", "users/{id}") {
        val me = self()
        // an account still in an open order (a tab) is kept until the order is closed
        if (state.orders.values.any { o -> o.isOpen && o.users.any { it.userId == me.id && !it.hasLeft } })
            fail(409, "USER_HAS_OPEN_ORDER", "Please close your open order before you delete your account")
        state.users.remove(me.id)
        state.tokens.values.removeIf { it == me.id }
        me.checkinId?.let { state.checkins[it]?.state = "CHECKEDOUT" }
        noContent()
    },
    route("GET", "users/{id}/logout") { self(); state.tokens.remove(token()); noContent() },
    route("POST", "users/{id}/loyalty") {
        val me = self()
        if (me.loyaltyId == null) { me.loyaltyId = state.nextId("loyalty"); me.loyaltyNumber = state.code(10) }
        ok(userModel(me))
    },
    route("GET", "users/{id}/checkins") {
        val me = self()
        ok(shaped(jsonOf("checkins" to listOfNotNull(me.checkinId?.let { checkinJson(state.checkins.getValue(it)) })), CheckinListResponse::class.java))
    },
    route("GET", "users/{id}/actions") { actions(self()) },
    route("POST", "users/{id}/wallets/google") {
        val me = self()
        if (state.settings.bool("googleWalletEnabled") != true) fail(403, "GOOGLE_WALLET_DISABLED")
        ok(GetUserGoogleWalletTokenResponse(state.walletTokens.getOrPut(me.id) { "gw." + state.secret() }))
    },
    route("POST", "credentials") { addCredential() },
    route("POST", "credentials/{id}/verification") {
        val me = user()
        val cred = me.credentials.firstOrNull { it.id == p("id") } ?: fail(404, "CREDENTIAL_NOT_FOUND")
        val code = body(VerifyAdditionalRequestBody::class.java).str("verificationCode")
        if (code == null || state.verificationCodes[cred.id] != code) fail(400, "INVALID_VERIFICATION_CODE", "Wrong verification code")
        state.verificationCodes.remove(cred.id)
        cred.verified = true
        record(me, if (cred.provider == "MOBILE") "PHONE_VERIFIED" else "EMAIL_VERIFIED", mapOf("credentialId" to cred.id))
        noContent()
    },
    route("GET", "awards") {
        q("locationId")?.let { state.location(it) ?: fail(404, "LOCATION_NOT_FOUND") }
        ok(ItemsListResponse(user().awards.map { shaped(it, Award::class.java) }))
    },
    route("POST", "cards/setup") {
        val me = user()
        val id = "seti_" + state.secret()
        state.cardSetups[id] = me.id
        ok(CardSetupResponse(CardSetupResponse.StripeCardSetupResponse("${id}_secret_${state.secret()}", id)))
    },
    route("POST", "cards") { addCard() },
    // Stripe's webhook: a SetupIntent that the backend created (cards/setup) succeeded, so its card is the user's card
    route("POST", "webhooks/stripe") {
        val event = json()
        val intent = event.obj("data")?.obj("object") ?: fail(400, "INVALID_EVENT")
        if (event.str("type") == "setup_intent.succeeded") {
            val me = state.users[state.cardSetups.remove(intent.str("id"))] ?: fail(404, "SETUP_NOT_FOUND")
            val method = intent.obj("payment_method") ?: fail(400, "INVALID_EVENT", "No payment method")
            val card = method.obj("card") ?: fail(400, "INVALID_EVENT", "Not a card")
            me.card = Card(state.nextId("card"), card.str("brand"), card.str("last4"),
                "%02d/%02d".format(card.int("exp_month") ?: 0, (card.int("exp_year") ?: 0) % 100), method.str("id"),
                state.settings.str("paymentProvider"), me.credentials.firstOrNull { it.provider == "EMAIL" }?.value, "CARD", method.str("id"))
            record(me, "CARD_ADDED", mapOf("cardId" to me.card!!.id, "last4" to card.str("last4")))
        }
        noContent()
    },
    route("DELETE", "cards/{id}") {
        val me = user()
        val card = me.card?.takeIf { it.id == p("id") || cardIdOf(it) == p("id") } ?: fail(404, "CARD_NOT_FOUND")
        me.card = null
        record(me, "CARD_REMOVED", mapOf("cardId" to card.id, "last4" to card.last4))
        noContent()
    },
    route("POST", "checkins") { checkIn() },
    route("PUT", "checkins/{id}") {
        val me = user()
        body(CheckOutRequest::class.java)
        val rec = state.checkins[p("id")] ?: fail(404, "CHECKIN_NOT_FOUND")
        if (rec.userId != me.id) fail(403, "FORBIDDEN", "Not your check-in")
        if (rec.state != "CHECKEDOUT") {
            rec.state = "CHECKEDOUT"
            if (me.checkinId == rec.id) me.checkinId = null
            record(me, "CHECKOUT", mapOf("checkinId" to rec.id), rec.locationId)
        }
        noContent()
    },
    route("GET", "loyalty/balance") {
        val me = user()
        val award = q("balanceId")?.let { id -> me.awards.firstOrNull { it.str("_id") == id } ?: fail(404, "BALANCE_NOT_FOUND") }
            ?: pointsAward(me)
        ok(LoyaltyBalanceResponse(award?.let { state.available(it).toDouble() } ?: 0.0, "POINTS"))
    },
    route("POST", "stamps/nonces") {
        val me = user()
        val now = System.currentTimeMillis()
        state.stampNonces.values.removeIf { it.expires < now }
        val rec = StampNonceRec("stk-${me.id}", state.secret(), me.id, now + 120_000)
        state.stampNonces[rec.nonce] = rec
        ok(shaped(jsonOf("key" to rec.key, "nonce" to rec.nonce), CreateStampNonceResponse::class.java))
    },
    route("POST", "stamps/imprints") { imprint() },
    route("POST", "eventBus/consumers/notifications") {
        val me = user()
        val b = body(ResendReceiptRequest::class.java)
        val action = me.actions.firstOrNull { it.str("_id") == b.str("actionId") } ?: fail(404, "ACTION_NOT_FOUND")
        state.receiptsSent += action.str("_id")!! to (b.str("userEmail") ?: me.credentials.firstOrNull { it.provider == "EMAIL" }?.value
            ?: fail(400, "EMAIL_REQUIRED"))
        noContent()
    },
    route("POST", "vouchers/redemption") { redeemVoucher() },
    route("POST", "referals") {
        val me = user()
        if (state.settings.bool("referralEnabled") != true) fail(403, "REFERRALS_DISABLED")
        var code: Int
        do code = 100000 + state.code(6).toInt() % 900000 while (state.referrals.containsKey(code))
        val rec = ReferralRec(state.nextId("referral"), code, me.id, Date(), Date(System.currentTimeMillis() + 30L * 86_400_000))
        state.referrals[code] = rec
        record(me, "REFERRAL", mapOf("code" to code))
        ok(shaped(referralJson(rec), CreateReferalResponse::class.java))
    },
    route("PUT", "referals/{code}") { claimReferral() },
)

// ---- users ----

fun Call.userModel(u: UserRec): User = User(u.id, u.card, u.defaultTip, u.fullName ?: u.name(), u.firstName, u.lastName,
    u.favourites.toList(), u.photo != null, u.card != null, u.shareData, u.marketing, u.extended,
    u.credentials.map { shaped(credentialJson(it), UserCredential::class.java) }, u.loyaltyId, u.loyaltyNumber, u.birthdate,
    u.phoneLastUsed, u.checkinId?.let { shaped(checkinJson(state.checkins.getValue(it)), CheckIn::class.java) })

private fun credentialJson(c: Cred) = jsonOf("_id" to c.id, "id" to c.value, "provider" to c.provider,
    "parentCredentialId" to c.parentId, "isPrimary" to c.primary, "isVerified" to c.verified)

/** A session: the shape of UserLoginResponse and UserActivateResponse. */
private fun Call.session(u: UserRec) = jsonOf("_id" to state.issueToken(u.id), "user" to userModel(u), "userId" to u.id,
    "tenantId" to state.tenantId, "permanent" to true, "created" to formatDate(Date()), "roles" to listOf("USER"))

private fun Call.register(): MockResponse {
    val b = body(UserRegistrationRequest::class.java)
    val creds = b.arr("credentials").objects().filter { !it.str("id").isNullOrBlank() }
    if (creds.isEmpty()) fail(400, "CREDENTIAL_REQUIRED", "A credential is required")
    creds.forEach { c ->
        val holder = state.userByCredential(c.str("id")!!) ?: return@forEach
        // an account whose activation was left unfinished is resumed at its code, which the app does for "pending"
        if (!holder.activated) fail(409, "USER_PENDING", "${c.str("id")} is registered and pending activation")
        fail(409, "CREDENTIAL_IN_USE", "${c.str("id")} is already registered")
    }
    val user = UserRec(state.nextId("user")).apply {
        firstName = b.str("firstName"); lastName = b.str("lastName")
        shareData = b.bool("hasAgreedToShareData") ?: false; marketing = b.bool("hasAgreedToReceiveMarketing") ?: false
        birthdate = parseDate(b.str("birthdate"))
        password = creds.firstNotNullOfOrNull { it.str("token") } ?: fail(400, "PASSWORD_REQUIRED", "A password is required")
        b.str("uniqueDeviceIdAndroid")?.let { devices += it }
    }
    creds.forEachIndexed { i, c -> user.credentials += Cred(state.nextId("cred"), c.str("id")!!, c.str("provider") ?: "EMAIL", i == 0, false) }
    state.users[user.id] = user
    state.grantAwards(user)
    state.activationCodes[user.id] = state.code()
    record(user, "USER_CREATED", emptyMap())
    return ok(shaped(jsonOf("_id" to user.id, "firstName" to user.firstName, "lastName" to user.lastName, "fullName" to user.name()),
        UserRegistrationResponse::class.java))
}

/** POST users/activate: with a token it activates (and signs in), without one it sends a new code. */
private fun Call.activate(): MockResponse {
    val b = body(UserActivateRequest::class.java)
    val id = b.str("id") ?: fail(400, "ID_REQUIRED")
    val user = state.users[id] ?: state.userByCredential(id) ?: fail(404, "USER_NOT_FOUND", "No user $id")
    val token = b.str("token")
    if (token == null) {
        if (user.activated) fail(409, "ALREADY_ACTIVE", "The account is already active")
        state.activationCodes[user.id] = state.code()
        return noContent()
    }
    if (user.activated) fail(409, "ALREADY_ACTIVE", "The account is already active")
    if (state.activationCodes[user.id] != token) fail(400, "INVALID_ACTIVATION_CODE", "Wrong activation code")
    state.activationCodes.remove(user.id)
    user.activated = true
    user.credentials.firstOrNull { it.primary }?.verified = true
    record(user, "USER_ACTIVATED", emptyMap())
    return ok(shaped(session(user), UserActivateResponse::class.java))
}

/** POST users/login: Basic credential:password (plus a one-time token for verifiedLogin); without Authorization it sends a login token. */
private fun Call.login(): MockResponse {
    val auth = header("Authorization")?.takeIf { it.startsWith("Basic ", true) }
    if (auth == null) {
        val credential = body(LoginTokenRequest::class.java).str("id") ?: fail(400, "ID_REQUIRED")
        val cred = state.userByCredential(credential)?.cred(credential) ?: fail(404, "USER_NOT_FOUND", "No user $credential")
        state.loginCodes[cred.value] = state.code()
        state.loginTries.remove(cred.value)
        return noContent()
    }
    val pair = try { String(Base64.getDecoder().decode(auth.substring(6).trim())) } catch (e: IllegalArgumentException) { fail(401, "INVALID_CREDENTIALS") }
    val credential = pair.substringBefore(':')
    val user = state.userByCredential(credential)
    // a wrong password or one-time token is refused with the code that the app tells wrong credentials by
    if (user == null || user.password != pair.substringAfter(':', "")) fail(401, "InvalidCredentials", "Wrong credential or password")
    if (!user.activated) fail(403, "USER_PENDING", "The account is not activated yet")
    val device = header("x-pepper-static-id")
    val oneTime = body(VerifiedLoginRequest::class.java).str("token")
    val cred = user.cred(credential)!!
    if (oneTime != null) {
        // a sent token takes MAX_LOGIN_TRIES wrong tries; then every try is refused until a new one is sent
        if ((state.loginTries[cred.value] ?: 0) >= MAX_LOGIN_TRIES) fail(429, "TOO_MANY_ATTEMPTS", "Too many attempts, request a new code")
        if (state.loginCodes[cred.value] != oneTime) {
            state.loginTries.merge(cred.value, 1, Int::plus)
            fail(401, "InvalidCredentials", "Wrong or used login token")
        }
        state.loginCodes.remove(cred.value)
        state.loginTries.remove(cred.value)
    } else if (state.settings.bool("uniqueDeviceVerificationEnabled") == true && device !in user.devices) {
        fail(403, "DEVICE_VERIFICATION_REQUIRED", "Verify this device with a login token")
    }
    device?.let { user.devices += it }
    return ok(shaped(session(user), UserLoginResponse::class.java))
}

/** Wrong one-time login tokens a credential may send before it must ask for a new one. */
const val MAX_LOGIN_TRIES = 3

/** Google SSO: the id token's e-mail (a JWT's claims, or a bare e-mail) finds or makes the user; 201 when made. */
private fun Call.googleSso(): MockResponse {
    if (state.settings.bool("googleSSOEnabled") != true) fail(403, "GOOGLE_SSO_DISABLED")
    val idToken = body(UserLoginGoogleSSOBody::class.java).str("idToken") ?: fail(400, "ID_TOKEN_REQUIRED")
    // The id token's middle part is decoded and used as its claims without checking any signature,
    // issuer, audience or expiry. If the token is not three parts or will not decode, any string
    // containing '@' is taken as the e-mail itself. A real Google ID token is always a signed JWT,
    // and Google's verification rejects tokens whose signature, audience or expiry do not check
    // out.
    val claims = idToken.split('.').takeIf { it.size == 3 }?.let {
        try { gson.fromJson(String(Base64.getUrlDecoder().decode(it[1])), JsonObject::class.java) } catch (e: Exception) { null }
    } ?: JsonObject().also { if ('@' in idToken) it.addProperty("email", idToken) }
    val email = claims.str("email") ?: fail(401, "INVALID_ID_TOKEN", "The id token carries no e-mail")
    val existing = state.userByCredential(email)
    val user = existing ?: UserRec(state.nextId("user")).apply {
        firstName = claims.str("given_name"); lastName = claims.str("family_name"); activated = true
        state.users[id] = this
        state.grantAwards(this)
        record(this, "USER_CREATED", mapOf("provider" to "GOOGLE"))
    }
    if (user.credentials.none { it.provider == "GOOGLE" }) {
        val google = Cred(state.nextId("cred"), claims.str("sub") ?: email, "GOOGLE", existing == null, true)
        user.credentials += google
        (user.cred(email) ?: Cred(state.nextId("cred"), email, "EMAIL", false, true).also { user.credentials += it }).parentId = google.id
    }
    header("x-pepper-static-id")?.let { user.devices += it }
    return ok(shaped(session(user), UserLoginResponse::class.java), if (existing == null) 201 else 200)
}

/** POST users/reset: with the reset token and a password it completes (and signs in), else it issues a reset token. */
private fun Call.reset(): MockResponse {
    val raw = json()
    if (raw.has("resettoken") || raw.has("password")) {
        val b = body(UserPasswordResetRequest::class.java)
        val credential = b.str("id") ?: fail(400, "ID_REQUIRED")
        val user = state.userByCredential(credential) ?: fail(404, "USER_NOT_FOUND")
        val cred = user.cred(credential)!!
        if (b.str("resettoken") == null || state.resetTokens[cred.value] != b.str("resettoken")) fail(400, "INVALID_RESET_TOKEN", "Wrong or used reset token")
        val password = b.str("password")?.takeIf { it.isNotBlank() } ?: fail(400, "PASSWORD_REQUIRED")
        state.resetTokens.remove(cred.value)
        user.password = password
        state.tokens.values.removeIf { it == user.id }
        return ok(shaped(session(user), UserLoginResponse::class.java))
    }
    val credential = body(UserResetTokenRequest::class.java).str("id") ?: fail(400, "ID_REQUIRED")
    val cred = state.userByCredential(credential)?.cred(credential) ?: fail(404, "USER_NOT_FOUND", "No user $credential")
    // sent to the credential as a 6-digit code, as the reset screen's code field takes
    state.resetTokens[cred.value] = state.code()
    return noContent()
}

/** PUT users/{id}: a default tip, an avatar, or details; each body carries one kind of change. */
private fun Call.update(me: UserRec): UserRec {
    val raw = json()
    when {
        raw.has("defaultTip") -> {
            val tip = body(UpdateUserDefaultTipRequest::class.java).obj("defaultTip") ?: fail(400, "TIP_REQUIRED")
            val scheme = PaymentScheme.fromCode(tip.str("scheme")) ?: fail(400, "INVALID_TIP_SCHEME")
            me.defaultTip = Tip(scheme, tip.dbl("amount")?.takeIf { it >= 0 } ?: fail(400, "INVALID_TIP_AMOUNT"))
        }
        raw.has("photo") -> me.photo = body(AddAvatarRequest::class.java).str("photo")?.takeIf { it.isNotBlank() } ?: fail(400, "PHOTO_REQUIRED")
        else -> {
            val b = body(UpdateUserDetailsRequest::class.java)
            b.str("firstName")?.let { me.firstName = it }
            b.str("lastName")?.let { me.lastName = it }
            b.str("fullName")?.let { me.fullName = it }
            b.str("birthdate")?.let { me.birthdate = oldEnough(parseDate(it) ?: fail(400, "INVALID_BIRTHDATE")) }
            b.bool("hasAgreedToShareData")?.let { me.shareData = it }
            b.bool("hasAgreedToReceiveMarketing")?.let { me.marketing = it }
            b.str("gcmDeviceToken")?.let { me.deviceToken = it }
            b.str("phoneNumberLastUsedToOrder")?.let { me.phoneLastUsed = it }
            b.obj("extended")?.let { me.extended = Extended(it.str("secretDJScreenname"), it.str("secretDJPassword")) }
            b.arr("favouriteLocations")?.map { it.asString }?.let { ids ->
                ids.forEach { state.location(it) ?: fail(400, "LOCATION_NOT_FOUND", "No location $it") }
                val max = state.settings.obj("app")?.int("maximumFavouriteLocations")
                if (max != null && ids.distinct().size > max) fail(400, "TOO_MANY_FAVOURITES", "At most $max favourite locations")
                me.favourites.clear(); me.favourites += ids.distinct()
            }
        }
    }
    return me
}

/** A birth date under the tenant's minimum age (settings.app.registrationMinimumAge) is refused. */
private fun Call.oldEnough(birthdate: Date): Date {
    val min = state.settings.obj("app")?.int("registrationMinimumAge") ?: return birthdate
    val latest = Calendar.getInstance().apply { add(Calendar.YEAR, -min) }.time
    if (birthdate.after(latest)) fail(400, "UNDER_MINIMUM_AGE", "You must be at least $min years old")
    return birthdate
}

private fun Call.addCredential(): MockResponse {
    val me = user()
    if (state.settings.bool("secondaryCredentialsEnabled") == false) fail(403, "SECONDARY_CREDENTIALS_DISABLED")
    val b = body(AddCredentialRequest::class.java)
    val value = b.str("id")?.takeIf { it.isNotBlank() } ?: fail(400, "ID_REQUIRED")
    // The caller's own credential, added and not yet verified, is sent a new code (a resend).
    me.cred(value)?.takeIf { !it.verified && it.id in state.verificationCodes }?.let { cred ->
        state.verificationCodes[cred.id] = state.code()
        return ok(shaped(credentialJson(cred), UserCredential::class.java))
    }
    if (state.userByCredential(value) != null) fail(409, "CREDENTIAL_IN_USE", "$value is already registered")
    val skip = b.bool("skipVerification") == true
    val cred = Cred(state.nextId("cred"), value, b.str("provider") ?: "EMAIL", me.credentials.isEmpty(), skip)
    me.credentials += cred
    if (!skip) state.verificationCodes[cred.id] = state.code()
    record(me, "CREDENTIAL_ADDED", mapOf("credentialId" to cred.id, "provider" to cred.provider))
    return ok(shaped(credentialJson(cred), UserCredential::class.java))
}

private fun Call.actions(me: UserRec): MockResponse {
    val types = q("type.in")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
    val all = me.actions.asReversed().filter { types == null || it.str("type") in types }
    val start = q("startKey")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
    val limit = (q("limit")?.toIntOrNull() ?: 20).coerceIn(1, 100)
    val page = all.drop(start).take(limit)
    val next = if (start + page.size < all.size) (start + page.size).toString() else null
    return ok(PagedItemsListResponse(page.map { shaped(it, Action::class.java) }, PagedListSummary(limit, page.size, q("startKey"), next)))
}

/** Appends an entry to the user's action history, in the Action model's shape. */
fun Call.record(user: UserRec, type: String, metadata: Map<String, Any?>, locationId: String? = null) {
    val now = Date()
    val cal = Calendar.getInstance().apply { time = now }
    val location = state.location(locationId)
    user.actions += jsonOf("_id" to state.nextId("action"), "tenantId" to state.tenantId, "type" to type, "metadata" to metadata,
        "context" to jsonOf("tenant" to jsonOf("id" to state.tenantId, "title" to state.tenant.str("title")),
            "user" to jsonOf("id" to user.id, "name" to user.name()),
            "location" to location?.let { jsonOf("id" to it.str("_id"), "title" to it.str("title")) }),
        "when" to jsonOf("timestamp" to now, "dayofweek" to cal.get(Calendar.DAY_OF_WEEK), "dayofmonth" to cal.get(Calendar.DAY_OF_MONTH),
            "weekofyear" to cal.get(Calendar.WEEK_OF_YEAR), "monthofyear" to cal.get(Calendar.MONTH) + 1, "year" to cal.get(Calendar.YEAR)))
}

// ---- cards and check-ins ----

private fun cardIdOf(card: Card) = gson.toJsonTree(card).asJsonObject.str("cardId")

private fun Call.addCard(): MockResponse {
    val me = user()
    val b = body(AddCardRequest::class.java)
    val last4 = b.str("last4")?.takeIf { it.length == 4 } ?: fail(400, "INVALID_CARD", "last4 is required")
    val card = Card(state.nextId("card"), b.str("type") ?: b.str("cardType"), last4, b.str("expires"), b.str("gatewayId"),
        state.settings.str("paymentProvider"), me.credentials.firstOrNull { it.provider == "EMAIL" }?.value, b.str("methodType"),
        b.str("cardId") ?: b.str("token"))
    me.card = card
    record(me, "CARD_ADDED", mapOf("cardId" to card.id, "last4" to last4))
    return ok(card)
}

private fun Call.checkinJson(c: CheckinRec) =
    jsonOf("_id" to c.id, "locationId" to c.locationId, "locationTitle" to state.location(c.locationId)?.str("title"))

private fun Call.checkIn(): MockResponse {
    val me = user()
    val b = body(CheckinRequest::class.java)
    if (b.str("userId") != null && b.str("userId") != me.id) fail(403, "FORBIDDEN", "Check-in for another user")
    val loc = state.location(b.str("locationId")) ?: fail(404, "LOCATION_NOT_FOUND")
    if (loc.obj("services")?.bool("checkins") == false) fail(409, "CHECKINS_DISABLED", "No check-ins at ${loc.str("title")}")
    me.checkinId?.let { state.checkins[it]?.state = "CHECKEDOUT" }
    val rec = CheckinRec(state.nextId("checkin"), me.id, loc.str("_id")!!, Date())
    state.checkins[rec.id] = rec
    me.checkinId = rec.id
    record(me, "CHECKIN", mapOf("checkinId" to rec.id, "type" to b.str("type"), "trigger" to b.str("trigger")), rec.locationId)
    return ok(shaped(checkinJson(rec), CheckIn::class.java))
}

// ---- loyalty: points, stamps, vouchers, referrals ----

fun pointsAward(u: UserRec) = u.awards.firstOrNull { it.str("template") == "PSEUDO_CURRENCY" }

/** An imprint's impression is a live stamp nonce (stamping its owner, once) or a location's stamp code (stamping the caller). */
private fun Call.imprint(): MockResponse {
    val caller = user()
    val b = body(ApplyStampCardEffectRequest::class.java)
    val impression = b.str("impression") ?: fail(400, "IMPRESSION_REQUIRED")
    val nonce = state.stampNonces[stampedNonce(impression)]?.takeIf { it.expires >= System.currentTimeMillis() }
    val target = when {
        nonce != null -> state.users[nonce.userId] ?: fail(404, "USER_NOT_FOUND")
        impression in state.stampCodes -> caller
        else -> fail(400, "INVALID_IMPRESSION", "Unknown or expired stamp")
    }
    val effect = b.obj("effect") ?: fail(400, "EFFECT_REQUIRED")
    val award = target.awards.firstOrNull { it.str("_id") == effect.str("awardId") } ?: fail(404, "AWARD_NOT_FOUND")
    val points = effect.int("points") ?: 0
    when (effect.str("type")) {
        "REWARD" -> {
            state.setAvailable(award, state.available(award) + maxOf(points, 1))
            record(target, "REWARD_EARNED", mapOf("awardId" to award.str("_id"), "points" to maxOf(points, 1)))
        }
        "REDEEM" -> {
            val burn = maxOf(points, 1)
            if (state.available(award) < burn) fail(409, "NOT_ENOUGH_STAMPS", "Not enough stamps to redeem")
            state.setAvailable(award, state.available(award) - burn)
            record(target, "REWARD_REDEEMED", mapOf("awardId" to award.str("_id"), "points" to burn))
        }
        else -> fail(400, "INVALID_EFFECT", "Effect must be REWARD or REDEEM")
    }
    nonce?.let { state.stampNonces.remove(it.nonce) }
    return ok(shaped(jsonOf("result" to award), ApplyStampCardEffectResponse::class.java))
}

private fun Call.redeemVoucher(): MockResponse {
    val me = user()
    val code = body(RedeemVoucherRequest::class.java).str("code")?.trim()?.uppercase() ?: fail(400, "CODE_REQUIRED")
    val voucher = state.vouchers[code] ?: fail(404, "E-PLA-1111", "No voucher $code") // the platform's codes, which the app reads
    if (!voucher.redeemedBy.add(me.id)) fail(409, "E-PLA-1113", "Voucher already redeemed")
    voucher.awardId?.let { state.grantAward(me, it, 1) }
    if (voucher.points > 0) pointsAward(me)?.let { state.setAvailable(it, state.available(it) + voucher.points) }
    record(me, "VOUCHER_REDEEMED", mapOf("voucherId" to voucher.voucherId, "code" to voucher.code))
    return ok(shaped(jsonOf("_id" to state.nextId("redemption"), "tenantId" to state.tenantId, "userId" to me.id,
        "voucherId" to voucher.voucherId, "dateRedeemed" to Date()), VouchersResponse::class.java))
}

private fun Call.referralJson(r: ReferralRec) = jsonOf("_id" to r.id, "created" to formatDate(r.created), "tenantId" to state.tenantId,
    "refererId" to r.refererId, "refereeId" to r.refereeId, "expires" to formatDate(r.expires), "code" to r.code, "state" to r.state)

private fun Call.claimReferral(): MockResponse {
    val me = user()
    val rec = p("code").toIntOrNull()?.let { state.referrals[it] } ?: fail(404, "REFERRAL_NOT_FOUND", "No referral ${p("code")}")
    if (rec.refererId == me.id) fail(400, "OWN_REFERRAL", "You can't claim your own referral")
    if (rec.state != "PENDING" || rec.expires.before(Date())) fail(409, "REFERRAL_NOT_CLAIMABLE", "Referral already claimed or expired")
    rec.refereeId = me.id
    rec.state = "CLAIMED"
    val settings = state.settings.obj("referral")
    fun stamp(u: UserRec?, n: Int?) = u?.awards?.firstOrNull { it.str("template") == "STAMP_CARD" }?.let {
        if ((n ?: 0) > 0) state.setAvailable(it, state.available(it) + n!!)
    }
    stamp(me, settings?.int("stampsPerReferee"))
    stamp(state.users[rec.refererId], settings?.int("stampsPerReferer"))
    record(me, "REFERRAL_CLAIMED_REFEREE", mapOf("code" to rec.code))
    state.users[rec.refererId]?.let { record(it, "REFERRAL_CLAIMED_REFERER", mapOf("code" to rec.code, "refereeId" to me.id)) }
    return ok(shaped(referralJson(rec), ClaimReferalResponse::class.java))
}
