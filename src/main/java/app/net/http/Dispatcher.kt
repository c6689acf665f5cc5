package app.net.http

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Delivers an HTTP client's callbacks: with [mode] 1 they are posted to the main thread, with any
 * other mode they run on the thread that completed the call.
 */
class Dispatcher(private val mode: Int) : Executor {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun execute(command: Runnable) {
        if (mode == 1) mainHandler.post(command) else command.run()
    }
}
