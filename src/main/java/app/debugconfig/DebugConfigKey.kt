package app.debugconfig

import kotlin.reflect.KClass

/**
 * A tenant setting that the debug settings screen can override, with the [type] of its value.
 * The screen lists the keys in this order.
 */
enum class DebugConfigKey(val type: KClass<*>) {
    GPAY_ENABLED(Boolean::class),
    GWALLET(Boolean::class),
    LOCATIONS_MULTI_ENABLED(Boolean::class),
    DEVICE_UNIQUENESS(Boolean::class),
    RECEIPT_ORDER_COMPLETED_ENABLED(Boolean::class),
    RECEIPT_USER_BILLED_ENABLED(Boolean::class),
    OFFLINE_CHECKIN_ENABLED(Boolean::class),
    PAT_ENABLED(Boolean::class),
    OTT_ENABLED(Boolean::class),
    OTT_LOCATION_VALIDATION_ENABLED(Boolean::class),
    PAT_LOCATION_VALIDATION_ENABLED(Boolean::class),
    PHYSICAL_STAMPS_ENABLED(Boolean::class),
    IS_PRODUCTION_PAYMENTS(Boolean::class),
    MPO_ENABLED(Boolean::class),
    TIPPING_ENABLED(Boolean::class),
    SECONDARY_CREDENTIALS_ENABLED(Boolean::class),
    PREORDER_ENABLED(Boolean::class),
    IS_SQUARE_LOYALTY(Boolean::class),
    MAX_FAVOURITES_COUNT(Int::class),
    TIMESLOTS_ENABLED(Boolean::class),
}
