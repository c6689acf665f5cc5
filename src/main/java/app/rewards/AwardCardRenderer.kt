package app.rewards

import android.view.View
import com.dorvono.peppersdk.model.awards.Award
import kotlinx.coroutines.flow.FlowCollector
import java.text.DateFormat

/**
 * Draws the reward details sheet ([fragment]) from its flows; [kind] picks what: 0 takes the
 * award with the page to show and draws that page, 1 takes the award and draws the card's
 * texts, expiry badge and redemption barcode.
 */
class AwardCardRenderer(
    private val fragment: RewardDetailsDialogFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> {
                val (award, page) = value as Pair<*, *>
                when (page as RewardEntry) {
                    // The award's own details: its title on the card.
                    AwardNavTarget.MAIN -> {
                        binding.titleText.text = (award as Award).title
                        binding.container.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val award = value as Award
                // The terms are the card's description; without terms the text is hidden.
                binding.descriptionText.text = award.terms
                binding.descriptionText.visibility = if (award.hasTerms()) View.VISIBLE else View.GONE
                // The badge shows only for an award that expires.
                val expiry = award.expiryDate
                binding.expiryBadge.visibility = if (expiry != null) View.VISIBLE else View.GONE
                binding.expiryLabel.text = expiry?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
                // The redemption barcode; none (e.g. signed out or no id to encode) hides it.
                val barcode = fragment.eventLogger.createBarcode(award)
                binding.barcodeImage.setImageBitmap(barcode)
                binding.barcodeImage.visibility = if (barcode != null) View.VISIBLE else View.GONE
            }
        }
    }
}
