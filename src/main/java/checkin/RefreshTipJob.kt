package checkin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshTipJob(private val owner: CheckinOwner) {

    suspend operator fun invoke() {
        // Runs ClearFormCoroutine on the main dispatcher, whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) { ClearFormCoroutine(owner).invoke() }
    }

}
