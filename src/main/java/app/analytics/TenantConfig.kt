package app.analytics

import com.elnono.tenants.tenantname.R
import android.content.Context
import app.api.LocationSettingsApi
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.checkout.getTenantSettings
import app.debugconfig.DebugConfigKey
import app.debugconfig.DebugConfigStore
import app.error.handling.ErrorHandler
import types.OrderScenario
import loyalty.LoyaltyProvider
import app.rx.CallbackDisposable
import app.shared.CachedTenant
import com.dorvono.peppersdk.model.settings.TenantSettings
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * Most flags follow one rule: a DebugConfigStore entry for the key wins, otherwise the value comes
 * from currentSettings, and missing settings default to false.
 */
class TenantConfig(
    val resources: ResourceManager,
    private val sdkHelper: PepperRepository,
    private val storageHelper: UserPrefsStore
) {

    /** The SDK access the configuration is loaded through. */
    val repository: PepperRepository
        get() = sdkHelper

    var cachedTenant: CachedTenant? = null
    /**
     * Blocks the constructing thread until the stored settings are read, so currentSettings has a
     * fallback before any location is loaded.
     */
    private var defaultSettings: TenantSettings? =
        runBlocking { storageHelper.getTenantSettings() }

    // Settings loaded for a location take precedence over the tenant defaults
    val currentSettings: TenantSettings?
        get() = cachedTenant?.settings ?: defaultSettings

    /**
     * Returns -1 when no minimum age is configured.
     */
    fun getAppSettingValue(): Int =
        if (hasAppSettingValue()) currentSettings?.appSettings?.registrationMinimumAge ?: -1
        else -1

    fun getDefaultString(): String {
        return resources.getString(R.string.api_google_maps_key)
    }

    fun getEnvironmentLabel(): String {
        val tenantEnv = resources.getString(R.string.environment)
        // An unrecognised environment string is treated as BETA, so the test label is shown.
        val environment = Environment.entries.firstOrNull { it.value.equals(tenantEnv, ignoreCase = true) }
            ?: Environment.BETA
        return if (environment == Environment.BETA) resources.getString(R.string.drawer_header_version_test)
        else resources.getString(R.string.drawer_header_version_live)
    }

    /** The tenant's currency, e.g. "GBP". */
    fun getCurrencyCode(): String {
        // Throws NullPointerException when settings or their currency code are absent.
        return currentSettings?.regionSettings?.currencyCode!!
    }

    fun getRegionType(): TipMode {
        return currentSettings?.tipMode?.let { mode ->
            TipMode.entries.firstOrNull { it.value.equals(mode, ignoreCase = true) }
        } ?: TipMode.UNDEFINED
    }

    fun getPaymentProvider(): PaymentProviderType {
        val provider = resources.getString(R.string.payment_provider)
        return PaymentProviderType.entries.firstOrNull { it.value.equals(provider, ignoreCase = true) }
            ?: PaymentProviderType.UNDEFINED
    }

    /**
     * The build resource gates both the debug override and the tenant setting. When it is false,
     * the result is always false.
     */
    fun isGooglePayEnabled(): Boolean {
        return if (resources.getBoolean(R.bool.pay_google_enabled)) {
            val key = DebugConfigKey.GPAY_ENABLED
            if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
            else currentSettings?.isGooglePayEnabled ?: false
        } else false
    }

    fun isGoogleWalletEnabled(): Boolean {
        val key = DebugConfigKey.GWALLET
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isGoogleWalletEnabled ?: false
    }

    fun isMultiLocationEnabled(): Boolean {
        val key = DebugConfigKey.LOCATIONS_MULTI_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isMultipleLocationsEnabled ?: false
    }

    fun isAppFeatureEnabled(): Boolean {
        return currentSettings?.appSettings?.ageRequestEnabled ?: false
    }

    fun isAppDefaultEnabled(): Boolean {
        // Defaults to true, not false, when settings are absent.
        return currentSettings?.appSettings?.hideTippingWhenPaymentZero ?: true
    }

    fun isMenuEnabled(): Boolean {
        return currentSettings?.menuSettings?.buyNowEnabled ?: false
    }

    fun isDeviceUniquenessEnabled(): Boolean {
        val key = DebugConfigKey.DEVICE_UNIQUENESS
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isUniqueDeviceVerificationEnabled ?: false
    }

    fun isReceiptOrderCompletedEnabled(): Boolean {
        val key = DebugConfigKey.RECEIPT_ORDER_COMPLETED_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.actionNotificationsSettings?.orderCompletedSettings?.email ?: false
    }

    fun isReceiptUserBillRequestedEnabled(): Boolean {
        val key = DebugConfigKey.RECEIPT_USER_BILLED_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.actionNotificationsSettings?.orderUserBilledSettings?.email ?: false
    }

    fun isCheckInEnabled(): Boolean {
        // Defaults to true when settings are absent.
        return currentSettings?.checkInSettings?.limitLocationRange ?: true
    }

    fun isOfflineCheckInEnabled(): Boolean {
        val key = DebugConfigKey.OFFLINE_CHECKIN_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isOfflineCheckinEnabled ?: false
    }

    fun isPatEnabled() : Boolean {
        val key = DebugConfigKey.PAT_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isPatEnabled ?: false
    }

    fun isOttEnabled() : Boolean {
        val key = DebugConfigKey.OTT_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isOttEnabled ?: false
    }

    fun isOttLocationValidationEnabled(): Boolean {
        val key = DebugConfigKey.OTT_LOCATION_VALIDATION_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.orderToTableSettings?.limitLocationRange ?: false
    }

    fun isPatLocationValidationEnabled() : Boolean {
        val key = DebugConfigKey.PAT_LOCATION_VALIDATION_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.payAtTableSettings?.limitLocationRange ?: false
    }

    fun isPhysicalStampsEnabled(): Boolean {
        val key = DebugConfigKey.PHYSICAL_STAMPS_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isPhysicalStampsEnabled ?: false
    }

    /**
     * The provider comes from resources, not settings. UNDEFINED, or missing settings for the
     * chosen provider, gives false.
     */
    fun isProductionPayments(): Boolean {
        val key = DebugConfigKey.IS_PRODUCTION_PAYMENTS
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else when (getPaymentProvider()) {
            PaymentProviderType.BRAINTREE -> currentSettings?.braintreeSettings?.isProduction
            PaymentProviderType.JUDO -> currentSettings?.judoSettings?.isProduction
            PaymentProviderType.STRIPE -> currentSettings?.stripeSettings?.isProduction
            PaymentProviderType.SQUARE -> currentSettings?.squareSettings?.isProduction
            PaymentProviderType.WORLDPAY -> currentSettings?.worldpaySettings?.isProduction
            PaymentProviderType.UNDEFINED -> false
        } ?: false
    }

    fun isMpoEnabled(): Boolean {
        val key = DebugConfigKey.MPO_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.orderToTableSettings?.multiPartEnabled ?: false
    }

    /**
     * A scenario flag that is null, or a null scenario, falls back to the general
     * isTippingEnabled, then to false.
     */
    fun isTippingEnabled(orderScenario: OrderScenario?): Boolean {
        val key = DebugConfigKey.TIPPING_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else when (orderScenario) {
            OrderScenario.ORDER_TO_TABLE -> currentSettings?.isTippingOTTEnabled
            OrderScenario.TABLE -> currentSettings?.isTippingPATEnabled
            OrderScenario.TAB -> currentSettings?.isTippingTabEnabled
            OrderScenario.PREORDER -> currentSettings?.isTippingPreOrderEnabled
            else -> currentSettings?.isTippingEnabled
        } ?: currentSettings?.isTippingEnabled ?: false
    }

    fun isSecondaryCredentialsEnabled(): Boolean {
        val key = DebugConfigKey.SECONDARY_CREDENTIALS_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isSecondaryCredentialsEnabled ?: false
    }

    fun isPreorderEnabled(): Boolean {
        val key = DebugConfigKey.PREORDER_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isPreOrderEnabled ?: false
    }

    fun isSquareLoyalty(): Boolean {
        val key = DebugConfigKey.IS_SQUARE_LOYALTY
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.loyaltyProvider == LoyaltyProvider.SQUARE
    }

    fun getTenantId(): String {
        return resources.getString(R.string.tenant_id)
    }

    fun getMaxFavouritesCount(): Int {
        val key = DebugConfigKey.MAX_FAVOURITES_COUNT
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, 10)
        else currentSettings?.appSettings?.maximumFavouriteLocations?.takeIf { it != 0 } ?: 10
    }

    fun isTimeslotsEnabled(): Boolean {
        val key = DebugConfigKey.TIMESLOTS_ENABLED
        return if (DebugConfigStore.contains(key)) DebugConfigStore.get(key, false)
        else currentSettings?.isTimeSlotsEnabled ?: false
    }

    /**
     * Whether unverified users are held to verification: the tenant's device-uniqueness
     * verification (see the anchor's user refresh, HomeLambda kind 4).
     */
    fun isFeatureEnabled(): Boolean = isDeviceUniquenessEnabled()

    /** Whether verification can be offered in the app: a user auth type is configured. */
    fun isFeatureAvailable(): Boolean = getIamLevel() != 0

    fun hasAppSettingValue(): Boolean =
        currentSettings?.appSettings?.registrationMinimumAge != null

    /**
     * Returns 0 when no auth type is configured.
     */
    fun getIamLevel(): Int =
        currentSettings?.iamSettings?.appUserAuthType ?: 0

    fun switchTenant(locationId: String): Pair<Completable, Disposable> {
        val cached = cachedTenant
        // Dispose the old handle before storing the new entry. Its callback nulls cachedTenant only
        // while the cached entry still holds that handle.
        if (cached != null && cached.id == locationId) {
            // Same location: keep the loaded settings and hand out a fresh handle
            cached.disposable.dispose()
            lateinit var handle: CallbackDisposable
            handle = CallbackDisposable { if (cachedTenant?.disposable === handle) cachedTenant = null }
            cachedTenant = CachedTenant(cached.id, cached.settings, handle)
            return Completable.complete() to handle
        }

        // Disposing the returned handle cancels a pending load, because the subscription is added
        // in doOnSubscribe. It also clears cachedTenant while it holds this load's settings, so
        // currentSettings falls back to the defaults. Nothing loads until the Completable is subscribed.
        val disposable = CompositeDisposable()
        val handle = CallbackDisposable { if (cachedTenant?.disposable === disposable) cachedTenant = null }
        disposable.add(handle)
        // Until this succeeds, any previously cached location stays in effect.
        val completable = sdkHelper.getLocationSettings(getTenantId(), locationId)
            .doOnSuccess { settings -> cachedTenant = CachedTenant(locationId, settings, disposable) }
            .doOnSubscribe { disposable.add(it) }
            .ignoreElement()
        return completable to disposable
    }

    /**
     * Only replaces the tenant defaults. While a location is cached, its settings still take
     * precedence over the refreshed values.
     */
    fun refreshSettings(): Completable {
        val tenantId = getTenantId()
        return sdkHelper.pepperSdk.api(LocationSettingsApi::class.java).getCommonSettings(tenantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable -> Single.error<TenantSettings>(error) }
            .compose(ErrorHandler.singleTransformer(sdkHelper.errorReporter))
            .doOnSuccess { defaultSettings = it }
            .ignoreElement()
    }
    /** The app's context, for strings that take no tenant setting. */
    val context: Context
        get() = resources.context

    /** The backend the app calls unless the debug settings point it elsewhere. */
    fun getDefaultBaseUrl(): String = context.getString(com.elnono.tenants.tenantname.R.string.url_base_production)

    /** The settings in effect, as [currentSettings]. */
    val tenantSettings: TenantSettings?
        get() = currentSettings

    /**
     * The settings in effect, as [currentSettings]. Setting them replaces the tenant defaults, the
     * fallback while no location's settings are loaded.
     */
    var settings: TenantSettings?
        get() = currentSettings
        set(value) {
            defaultSettings = value
        }

    /** Where the tenant's settings are kept between launches. */
    val storage: UserPrefsStore
        get() = storageHelper

    @JvmName("currentSettingsNow")
    fun getCurrentSettings(): TenantSettings? = currentSettings

    @JvmName("tenantSettingsNow")
    fun getTenantSettings(): TenantSettings? = currentSettings

    /** The tenant's settings as the downloaded texts' store keeps them. */
    fun getConfiguration(): TenantSettings? = currentSettings

    fun tenantSettings(): TenantSettings? = currentSettings

    fun getApplicationName(): String = resources.getString(R.string.app_name)

    fun appName(): String = getApplicationName()

    /** Whether the sign-up form offers the marketing opt-in; missing settings offer none. */
    fun isMarketingEnabled(): Boolean = currentSettings?.appSettings?.registrationShowMarketingOptIn == true

    /** [getApplicationName] under the name the sign-up form's legal text uses. */
    fun applicationName(): String = getApplicationName()

    /** Title of a push notification that comes without one. */
    fun getDefaultNotificationTitle(): String = getApplicationName()

    /** Whether a user may add a second credential (an e-mail or a phone number) to the account. */
    fun canAddSecondaryCredential(): Boolean = isSecondaryCredentialsEnabled()

    /** Registration asks for a minimum age only when the tenant configures one. */
    fun isMinAgeEnabled(): Boolean = hasAppSettingValue()

    /** The minimum age at registration, -1 when none is configured. */
    val minAge: Int
        get() = getAppSettingValue()

    /** The tenant's IAM auth type, 0 when none is configured. */
    val loginType: Int
        get() = getIamLevel()

    /** Missing settings count as ordering available, as the setting itself treats null. */
    val isOrderingEnabled: Boolean
        get() = currentSettings?.isOrderingAvailable ?: true

    fun isLoyaltyEnabled(): Boolean = currentSettings?.isLoyaltyEnabled ?: false

    fun isGPayEnabled(): Boolean = isGooglePayEnabled()

    /**
     * Whether adding past the basket's limit is shown to the user as an error rather than the
     * quantity being capped silently; a build resource, as no tenant setting carries it.
     */
    fun isBasketFullErrorEnabled(): Boolean = resources.getBoolean(R.bool.basket_full_error_enabled)

    fun isGWalletEnabled(): Boolean = isGoogleWalletEnabled()

    /** Receipts (with their fees) are sent for orders billed to the user. */
    fun handlesUserBilled(): Boolean = isReceiptUserBillRequestedEnabled()

    /** Receipts (with their fees) are sent for completed orders. */
    fun handlesOrderCompleted(): Boolean = isReceiptOrderCompletedEnabled()

    fun showFeesForUserBilledOrders(): Boolean = handlesUserBilled()

    fun showFeesForCompletedOrders(): Boolean = handlesOrderCompleted()

    /** The smallest order total the tenant accepts; 0 when not configured. */
    fun getMinimumTransactionAmount(): Double =
        currentSettings?.transactionSettings?.minimumAmount ?: 0.0

    /** The largest order total the tenant accepts; 1000 when not configured. */
    fun getMaximumTransactionAmount(): Double =
        currentSettings?.transactionSettings?.maximumAmount ?: 1000.0

    /** [getMaxFavouritesCount] as a property. */
    @get:JvmName("maxFavouritesCountValue")
    val maxFavouritesCount: Int
        get() = getMaxFavouritesCount()

    /** [getEnvironmentLabel] as a property. */
    @get:JvmName("environmentLabelValue")
    val environmentLabel: String
        get() = getEnvironmentLabel()

    /** [getPaymentProvider] as a property. */
    @get:JvmName("paymentProviderValue")
    val paymentProvider: PaymentProviderType
        get() = getPaymentProvider()

    fun paymentProvider(): PaymentProviderType = getPaymentProvider()

    /**
     * Whether users may mark favourite locations: the tenant allows at least one (see
     * [getMaxFavouritesCount]).
     */
    fun isFavoritesEnabled(): Boolean = getMaxFavouritesCount() > 0

    /** The tenant configuration itself, for callers that read its values as properties. */
    fun getConfig(): TenantConfig = this

    /** [getCurrencyCode] as a property: the tenant's ISO currency code. */
    @get:JvmName("currencyCodeValue")
    val currencyCode: String
        get() = getCurrencyCode()

    /** [getTenantId] as a property. */
    @get:JvmName("tenantIdValue")
    val tenantId: String
        get() = getTenantId()

    /** The gift card provider the settings in effect name; UNDEFINED when there is none. */
    val giftCardType: managers.GiftCardType
        get() = managers.GiftCardProvider.of(currentSettings?.giftCardPaymentProvider)

    /** Whether sign-up asks for a date of birth: the tenant's age request setting. */
    fun isDateOfBirthRequired(): Boolean = isAppFeatureEnabled()

    /** [isSquareLoyalty] as a property. */
    @get:JvmName("isSquareLoyaltyValue")
    val isSquareLoyalty: Boolean
        get() = isSquareLoyalty()
}
