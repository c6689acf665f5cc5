package app.datastore

import androidx.compose.runtime.MutableState
import app.error.handling.ErrorHandler
import app.signup.google.GoogleSignInDialog
import app.signup.google.SignInLaunchTask
import app.ui.ScreenEvent
import app.ui.ScreenHost
import app.viewmodel.BillSplitByItemViewModel
import coroutines.ResultSink
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared function object whose behaviour is selected by [kind]; [R] is the type its caller
 * expects back (the log text for kinds 0 and 1, Unit for the others).
 * (R8 merged library lambdas into this class too; those are in DispatchLambda.kt.)
 */
class DispatchLambda<R>(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Lambda<R>(0), Function0<R> {

    /**
     * The flag is not stored, and this constructor always selects kind 3.
     */
    constructor(host: ScreenHost, event: ScreenEvent, flag: Boolean) : this(3, host, event)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = dispatch() as R

    @Suppress("UNCHECKED_CAST")
    private fun dispatch(): Any? {
        when (kind) {
            // Builds the log text lazily, so the message is only formatted if the logger asks for
            // it.
            0 -> return "readBytes(): file = ${(receiver as File).name} - failed with Exception: ${(argument as Exception).message}"
            1 -> return "writeBytes(): file = ${(receiver as File).name}, bytes = ${(argument as ByteArray).size}"
            3 -> { (receiver as ScreenHost).onEvent(argument as ScreenEvent); return Unit }
            5 -> { (receiver as ErrorHandler).report(argument as ScreenEvent, false); return Unit }
            6 -> {
                val state = receiver as MutableState<Boolean>
                state.value = !state.value
                (argument as BillSplitByItemViewModel).stateChanged = true
                return Unit
            }
            7 -> { (receiver as ResultSink).deliver(argument); return Unit }
            8 -> {
                (receiver as CoroutineScope).launch(block = SignInLaunchTask(argument as GoogleSignInDialog, null))
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
