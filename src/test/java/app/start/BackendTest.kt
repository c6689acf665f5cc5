package app.start

import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.StandInBackend

/**
 * A test of the running app against the stand-in backend: each test class starts its own backend
 * and points the app at it (the `pepper.base_url` property that the app reads when it builds its SDK).
 */
abstract class BackendTest {
    companion object {
        lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("pepper.base_url", backend.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty("pepper.base_url")
            backend.shutdown()
        }
    }
}
