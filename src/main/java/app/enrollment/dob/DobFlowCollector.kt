package app.enrollment.dob

import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the date-of-birth [sheet] does with its view model's flows while started: [kind] 0 gets
 * the date entered so far (null for none) and shows it on the sheet's summary card; 1 gets whether
 * that date may be submitted and enables the sheet's button accordingly.
 */
class DobFlowCollector(private val sheet: BottomSheet, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val binding = sheet.binding
        when (kind) {
            0 -> {
                val date = value as Date?
                binding.filterSummary.messageText.text =
                    if (date != null) DateFormat.getDateInstance(DateFormat.LONG).format(date) else ""
            }
            1 -> binding.primaryButton.isEnabled = value as Boolean
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
