/*
 * Combines or compares two untyped values, with caseId choosing one of 22 cases numbered 0 to 21.
 * Many cases build a Pair or a ValueHolder from the two inputs, which fits merging two streams
 * into one value. Others return a Boolean that treats two values as equal, or an Int ordering two
 * orders. Each case casts its arguments to the types it expects, so a wrong type throws
 * ClassCastException, and a caseId outside 0 to 21 throws IllegalArgumentException.
 */
package app.callbacks

import android.location.Location
import app.award.view.AwardStampView
import app.awards.redeem.EarnType
import app.awards.redeem.PhysicalStampAwardDialog
import app.basket.suggestions.BasketFragment
import app.checkout.flow.LoyaltyProgramType
import app.checkout.flow.StartOrderInputDialog
import app.menu.PostponedProductRecommendation
import app.util2.AppUtils
import checkout.CheckoutTip
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.settings.TenantSettings
import com.stripe.android.model.PaymentMethod
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.ui.core.elements.FormItemSpec
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.elements.TextFieldState
import common.ValueHolder

class StateReducer(
    val caseId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        a: Any?,
        b: Any?,
    ): Any? {
        // defaultValue and same are the fallback results, null and false; only cases 11, 13 and 20
        // change them.
        var defaultValue: Any? = null
        var same = false
        return when (caseId) {
            0 -> {
                val state = a as Boolean
                val step = b as Int
                // The Boolean comes first and the step second, the same shape that UiStateConsumer
                // case 2 reads.
                Pair(state, step)
            }
            1 -> {
                val loading = a as Boolean
                val holder = b as ValueHolder<*>
                val stateFactory = StartOrderInputDialog.stateFactory
                val value = holder.value
                Pair(loading, value)
            }
            2 -> {
                val holder = a as ValueHolder<*>
                val loyaltyType = b as LoyaltyProgramType
                // A null holder value gives null settings; otherwise the pair's second element
                // must be TenantSettings or null.
                val pair = holder.value as Pair<*, *>?
                val settings: Any? =
                    if (pair != null) {
                        pair.second as TenantSettings?
                    } else {
                        defaultValue
                    }
                Pair(settings, loyaltyType)
            }
            3 -> {
                val holder = a as ValueHolder<*>
                val action = b as Action
                // The held string wins even when empty; only a null falls back to the action's
                // locationTitle.
                val value = holder.value as String?
                val locationTitle = value ?: action.locationTitle
                ValueHolder(locationTitle)
            }
            4 -> {
                val action = a as Action
                val isOrder = b as Boolean
                Pair(action, isOrder)
            }
            5 -> {
                val holder = a as ValueHolder<*>
                val other = b as ValueHolder<*>
                val firstLocation = holder.value as Location?
                val secondLocation = other.value as Location?
                if (if (firstLocation != null && secondLocation != null) firstLocation.distanceTo(secondLocation) < 5.0f else firstLocation == secondLocation) {
                    true
                } else {
                    same
                }
            }
            6 -> {
                val order1 = a as OrderV4
                val order2 = b as OrderV4
                // The arguments are compared in swapped order, so sorting puts the latest
                // createdAt first.
                order2.createdAt.compareTo(order1.createdAt)
            }
            7 -> {
                // The holder may be null and is passed on as is; the tip amount must not be null.
                val holder = a as ValueHolder<*>?
                val tipAmount = b as Double
                Pair(holder, tipAmount)
            }
            8 -> {
                val oldList = a as List<*>
                val newList = b as List<*>
                AppUtils.haveSameElements(oldList, newList)
            }
            9 -> {
                val available = a as List<*>
                val holder = b as ValueHolder<*>
                Pair(available, holder.value)
            }
            10 -> {
                val tippingEnabled = a as Boolean
                val blockTipping = b as Boolean
                // True only for tipping enabled and not blocked; every other pair of flags gives
                // false.
                tippingEnabled && !blockTipping
            }
            11 -> {
                val isTippingEnabled = a as Boolean
                val holder = b as ValueHolder<*>?
                if (isTippingEnabled) {
                    // With tipping off, the result is an empty holder and the second argument is
                    // never read, so it may be null; with tipping on, it must not be null.
                    defaultValue = holder!!.value
                }
                ValueHolder(defaultValue)
            }
            12 -> {
                val holder = a as ValueHolder<*>
                val other = b as ValueHolder<*>?
                val firstTip = holder.value as CheckoutTip?
                if (firstTip != null) {
                    // Tips match only when both are present with equal scheme and value. A null
                    // first tip gives false even if the second is also null, and the second holder
                    // is read only when the first tip exists.
                    val secondTip = other!!.value as CheckoutTip?
                    if (secondTip == null) {
                        same
                    } else if (secondTip.scheme == firstTip.scheme && secondTip.value == firstTip.value) {
                        true
                    } else {
                        same
                    }
                } else {
                    same
                }
            }
            13 -> {
                val isTippingEnabled = a as Boolean
                val holder = b as ValueHolder<*>?
                if (isTippingEnabled) {
                    // Same rule as case 11.
                    defaultValue = holder!!.value
                }
                ValueHolder(defaultValue)
            }
            14 -> {
                val holder = a as ValueHolder<*>
                val other = b as ValueHolder<*>?
                val firstTip = holder.value as CheckoutTip?
                if (firstTip != null) {
                    // Same comparison as case 12.
                    val secondTip = other!!.value as CheckoutTip?
                    if (secondTip == null) {
                        same
                    } else if (secondTip.scheme == firstTip.scheme && secondTip.value == firstTip.value) {
                        true
                    } else {
                        same
                    }
                } else {
                    same
                }
            }
            15 -> {
                val oldList = a as List<*>
                val newList = b as List<*>
                AppUtils.haveSameElements(oldList, newList)
            }
            16 -> {
                val expanded = a as Boolean
                val items = b as List<*>
                val property = BasketFragment.propertyDelegates
                Pair(expanded, items)
            }
            17 -> {
                val stampView = a as AwardStampView
                val time = b as Long
                val sharedFactory = PhysicalStampAwardDialog.sharedFactory
                // The result is the stamp view itself; the Long argument does not change it.
                stampView
            }
            18 -> {
                val award = a as Award
                val earnType = b as EarnType
                val awardId = award.id
                val typeName = earnType.name
                // Pairs the award id with the enum constant's name, not with the constant itself.
                Pair(awardId, typeName)
            }
            19 -> {
                val currentMode = a as EarnType
                val stampedMode = b as EarnType
                Pair(currentMode, stampedMode)
            }
            20 -> {
                val holder = a as ValueHolder<*>
                val other = b as ValueHolder<*>
                val firstLocation = holder.value as Location?
                val secondLocation = other.value as Location?
                // Locations less than 5 m apart count as the same
                if (firstLocation != null && secondLocation != null) {
                    // Same rule as case 5, written as a separate branch for the null case.
                    firstLocation.distanceTo(secondLocation) < 5.0f
                } else {
                    same = firstLocation == secondLocation
                    same
                }
            }
            21 -> {
                val holder = a as ValueHolder<*>
                val secondHolder: ValueHolder<*>? = b as ValueHolder<*>?
                val value = holder.value
                // A present value must be a Pair whose second element is a Location or null, and
                // that location replaces the second holder. With no value, the second holder is
                // returned unchanged, possibly null. Example: Pair(x, loc) with any b gives
                // ValueHolder(loc).
                if (value != null) {
                    val pair = value as Pair<*, *>
                    val location = pair.second as Location?
                    ValueHolder(location)
                } else {
                    secondHolder
                }
            }
            else -> throw IllegalArgumentException("caseId $caseId")
        }
    }
}
