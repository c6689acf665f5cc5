/*
 * Runs ClearFormCoroutine for its CurrentOrderManager on the main dispatcher, suspending the
 * caller until that block returns.
 */
package checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshTipJob(private val owner: CurrentOrderManager) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main, ClearFormCoroutine(owner, null) as suspend CoroutineScope.() -> Any?)
    }

}
