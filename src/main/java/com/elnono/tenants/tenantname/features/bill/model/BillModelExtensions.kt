package com.elnono.tenants.tenantname.features.bill.model

import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.settings.TenantSettings

/** The number of the gift card these data belong to, the code the user entered. */
val GiftCardDataResponse.code: String?
    get() = giftCardNumber

/** Gift cards may be used to pay the bill. */
val TenantSettings.giftCardsEnabled: Boolean
    get() = isGiftCardPaymentEnabled

/** The ids of the chosen items, which identify an item selection. */
internal val app.checkout3.ItemIdSelection.id: List<String>
    get() = itemIds
