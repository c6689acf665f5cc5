package awards

import app.analytics.TenantConfig
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.awards.AwardPoints
import com.dorvono.peppersdk.model.view.Module
import wallet.model.LoyaltyProgramType
import wallet.model.PassFormat

/**
 * The award that a home loyalty module shows: the module's id and title with the visualisation
 * of its properties, as a points award of the tenant. The card shows it as it is and fills in the
 * balance once loaded. [forDetails] is set for the award opened in the details dialog, which also
 * carries the visualisation's description and terms. It is redeemed the app's default way (AUTO),
 * so its details show the member's barcode where the redemption method picks the barcode (COMTREX).
 */
fun findModuleAward(config: TenantConfig, module: Module, forDetails: Boolean): Award {
    val visualisation = module.properties?.visualisation
    return Award(
        module.id,
        module.title,
        if (forDetails) visualisation?.description else null,
        LoyaltyProgramType.PSEUDO_CURRENCY,
        null,
        if (forDetails) visualisation?.terms else null,
        module.index,
        config.tenantId,
        null,
        visualisation,
        AwardPoints(),
        null,
        null,
        PassFormat.AUTO,
    )
}
