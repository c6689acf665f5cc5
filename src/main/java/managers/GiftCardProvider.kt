package managers

/**
 * The gift card provider the tenant configured (TenantSettings.giftCardPaymentProvider); [key] is
 * the provider name the backend takes in the gift card calls. UNDEFINED means none is set up.
 */
data class GiftCardProvider(val key: String) {

    /** The provider name the backend's gift card calls take, as [key]. */
    val value: String
        get() = key

    companion object {
        @JvmField
        val UNDEFINED = GiftCardProvider("")

        /** The provider named [key]; UNDEFINED for a null or blank name. */
        @JvmStatic
        fun of(key: String?): GiftCardProvider = if (key.isNullOrBlank()) UNDEFINED else GiftCardProvider(key)
    }
}
