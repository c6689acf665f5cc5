/*
 * Turns a tap on an award into the dialog that shows it, as a no-argument function the caller can
 * store and run later. Which secondary constructor is used sets kind by argument order. Presenter
 * first gives kind 0, which opens the award dialog at once. Award first gives kind 1, which logs
 * the tap and may open the physical stamp dialog instead. Both paths reach the screen through
 * presenter.navigator.
 */
package app.home2

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.awards.redeem.PhysicalStampAwardDialog
import com.dorvono.peppersdk.model.awards.Award
import wallet.model.LoyaltyProgramType as AwardType

class AwardClickHandler(private val kind: Int, private val award: Award, private val presenter: ModuleActionHandler) : () -> Unit {
    constructor(presenter: ModuleActionHandler, award: Award) : this(0, award, presenter)
    constructor(award: Award, presenter: ModuleActionHandler) : this(1, award, presenter)

    override fun invoke() {
        // Any kind other than 0 takes the logging path.
        when (kind) {
            0 -> {
                presenter.navigator.showAwardDialog(award)
            }
            else -> {
                val analyticsTracker = AnalyticsTracker
                val params = arrayOf(Pair("perkId", award.perkId))
                analyticsTracker.logEvent("Anchor_Award_Tapped", *params)
                val awardType = award.awardType
                val stampCard = AwardType.STAMP_CARD
                val navigator = presenter.navigator
                // Only a stamp-card award with the tenant flag on gets the stamp dialog. Any other
                // award type, or a stamp card with the flag off, gets the standard dialog.
                if (awardType == stampCard && presenter.featureFlags.isStampCardDialogEnabled()) {
                    val bundle = Bundle(1)
                    bundle.putSerializable("award", award)
                    val dialog = PhysicalStampAwardDialog()
                    dialog.arguments = bundle
                    val supportFragmentManager = navigator.activity.supportFragmentManager
                    try {
                        dialog.show(supportFragmentManager, "dialog")
                    } catch (e: IllegalStateException) {
                    }
                } else {
                    navigator.showAwardDialog(award)
                }
            }
        }
    }
}

/** The physical stamp dialog is offered for stamp cards when physical stamps are on. */
private fun app.analytics.TenantConfig.isStampCardDialogEnabled(): Boolean = isPhysicalStampsEnabled()
