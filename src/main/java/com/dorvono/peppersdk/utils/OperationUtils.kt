package com.dorvono.peppersdk.utils

import android.util.Pair
import com.dorvono.peppersdk.model.common.OperationResult
import com.dorvono.peppersdk.model.error.PepperError
import io.reactivex.subjects.PublishSubject

/** Helpers for the backend's long-running operations. */
object OperationUtils {

    /**
     * An operation that finished with an error. [isMultiDevice] marks errors the user may retry;
     * such an error can carry up to two triggers, each a retry action and the subject that fires
     * when the retry is asked for.
     */
    class OperationError(
        val operationResult: OperationResult,
        message: String?,
        val errorCode: String?,
        val isMultiDevice: Boolean,
        val errorSource: String?,
        val primaryTrigger: Pair<Runnable, PublishSubject<Any>>?,
        val secondaryTrigger: Pair<Runnable, PublishSubject<Any>>?,
        val errorData: Map<*, *>?,
    ) : PepperError(message)
}
