package com.elnono.tenants.tenantname.features.bill.model

import app.checkout.bill.OrderSummaryBuilder
import billevents.PaymentChosen
import app.analytics.TenantConfig
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

/**
 * What the bill screens share: the builder of the summary lines, the checkout config they are
 * built with, and the payments the user picks, for the bill presenter to act on.
 */
class BillModel(
    val summaryBuilder: OrderSummaryBuilder,
    val configProvider: Provider<TenantConfig>,
) {
    val paymentEvents: PublishSubject<PaymentChosen> = PublishSubject.create()
}
