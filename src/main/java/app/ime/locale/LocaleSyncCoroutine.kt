package app.ime.locale

import app.flow.StateFlowSource
import app.flow.StateFlowSourceImpl
import app.frames.CoroutineFunction
import app.home.HandlerCallback
import app.runtime.CoroutineHelper
import kotlin.coroutines.coroutineContext

/**
 * Waits once on the helper of the current coroutine context, then forwards every
 * value of [userDataStorage], if there is one, to [fieldValidator]. Collecting
 * never completes normally.
 */
suspend fun ParcelCreator.syncLocales(fieldValidator: FieldValidator) {
    val lalalal = UnitFunction.LONG_IGNORER
    // Suspends until the helper's await returns, before storage is read.
    CoroutineHelper.fromContext(coroutineContext).await(CoroutineFunction(3, lalalal))
    // Read once into a local so the null check and cast apply to the same value. When it is null,
    // the function returns right after the wait.
    val source: StateFlowSource? = userDataStorage
    if (source != null) {
        (source as StateFlowSourceImpl).collect(HandlerCallback(10, fieldValidator))
    }
}
