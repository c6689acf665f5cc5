package app.enrollment.dob

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Whether the date of birth may be submitted, for every date [source] emits: no date is never
 * allowed, and a set one must pass the tenant's minimum age check.
 */
class DateValidationFlow(
    private val kind: Int,
    private val source: Flow<Date?>,
    private val viewModel: SignUpViewModel2,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            0 -> source.collect { date ->
                collector.emit(date != null && viewModel.signUpValidationManager.isDateAllowed(date))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
