package app.basket.suggestions

import app.analytics.ResourceManager
import cart.OrderCart
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import models.PreparationTime

/*
 * What the preorder screen's time label is built from: the screen's resources, the tenant's
 * preorder settings and the basket, whose longest item preparation time pads the time window.
 */

fun PreOrderOC2Activity.resourceProvider(): ResourceManager = resourceManager

fun PreOrderOC2Activity.formatSettings() = preOrderUseCase.configDataManager

fun PreOrderOC2Activity.orderState(): OrderCart = preOrderUseCase.orderCart

/** The longest preparation time in minutes among the basket's items; 0 for an empty basket. */
fun OrderCart.preparationMinutes(): Int = items.maxOfOrNull(PreparationTime::ofItem) ?: 0
