/*
 * Sends one analytics event for a stamp award, tagged with the award's id: the constructor id
 * picks redeem success (0), redeem error (1), earn success (2) or earn error (any other id).
 */
package app.awards.redeem

import com.dorvono.peppersdk.model.awards.Award

import app.analytics.AnalyticsTracker

// Логирует в аналитику результат списания или начисления награды
class AwardRedeemEarnLogger(val award: Award, private val id: Int) : (Any?) -> Any {
    override fun invoke(response: Any?): Any {
        when (id) {
            0 -> AnalyticsTracker.logEvent("Physical_Stamp_Award_Redeem_Success", Pair("item_id", award.id))
            1 -> {
                // The error ids need a Throwable response, whose message goes into the event; any
                // other value fails the cast.
                val error = response as Throwable
                AnalyticsTracker.logEvent("Physical_Stamp_Award_Redeem_Error", Pair("item_id", award.id), Pair("Error", error.message))
            }
            2 -> AnalyticsTracker.logEvent("Physical_Stamp_Award_Earn_Success", Pair("item_id", award.id))
            else -> {
                val error = response as Throwable
                AnalyticsTracker.logEvent("Physical_Stamp_Award_Earn_Error", Pair("item_id", award.id), Pair("Error", error.message))
            }
        }
        return Unit
    }
}
