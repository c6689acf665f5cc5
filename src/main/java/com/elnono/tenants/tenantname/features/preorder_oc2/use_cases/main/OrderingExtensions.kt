package com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main

import androidx.annotation.StringRes
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.dialog.StatusDialog
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import com.dorvono.peppersdk.model.locations.OpeningHours
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.settings.TenantSettings
import managers.GiftCardProvider
import types.OrderScenario

/** Gift cards may be used to pay. */
val TenantSettings.giftCardsEnabled: Boolean
    get() = isGiftCardPaymentEnabled

/** Pre-orders may be placed for as soon as possible instead of a time slot. */
val TenantSettings.asapOrderingEnabled: Boolean
    get() = isAsapOrderingAvailable

/** Ordering to the table is offered. */
val TenantSettings.orderToTableEnabled: Boolean
    get() = isOttEnabled

/** The location is open at this moment. */
val OpeningHours.isOpen: Boolean
    get() = isOpenNow

/** The number of the gift card these data belong to. */
val GiftCardDataResponse.cardNumber: String?
    get() = giftCardNumber

/** The gift card provider the current settings name; UNDEFINED when there are none. */
fun TenantConfig.giftCardProvider(): GiftCardProvider =
    GiftCardProvider.of(currentSettings?.giftCardPaymentProvider)

/** Reports a placed order to analytics with its scenario, id and location. */
fun PepperRepository.trackOrderCreated(scenario: OrderScenario, order: OrderV4) {
    AnalyticsTracker.logEvent(
        "Order_Created",
        "scenario" to scenario.value,
        "orderId" to order.id,
        "locationId" to order.locationId,
    )
}

/** The id of the recommended product. */
val ProductRecommendation.id: String?
    get() = productId

/** The settings in force: those of the current location, else the tenant's defaults. */
fun TenantConfig.tenantSettings(): TenantSettings? = currentSettings

/** Shows a loading dialog with [messageRes] and returns it, for the request to dismiss when it ends. */
fun DialogHelper.showLoading(@StringRes messageRes: Int): StatusDialog = createAndPostDialog(messageRes)
