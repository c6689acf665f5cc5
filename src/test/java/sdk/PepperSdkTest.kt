/*
 * Runs the SDK client under Robolectric against a backend started for each test instance and
 * reached through its URL. The tests log in with Basic credentials and then set or clear the
 * client's shared tokenHeader, so each call carries whatever token was set last.
 */
package sdk

import app.api.UsersApi
import okhttp3.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubs.StandInBackend
import java.io.File

/** The SDK client against the stand-in backend: a password log-in, then calls with the user's token. */
@RunWith(RobolectricTestRunner::class)
class PepperSdkTest {
    private val backend = StandInBackend().start()
    /**
     * 5L shl 20 is 5 × 1,048,576 = 5,242,880 bytes of cache.
     */
    private val sdk = PepperSdk("sdk-token", File(RuntimeEnvironment.getApplication().cacheDir, "api-sdk-cache"), 5L shl 20)
        .apply { client.setBaseUrl(backend.url) }

    /**
     * JUnit builds a new instance, and so a new backend, for each test, so each one is shut down
     * here.
     */
    @After
    fun stop() = backend.shutdown()

    @Test
    fun loginThenTheTokenHeaderReachesTheUser() {
        val users = sdk.api(UsersApi::class.java)
        val login = users.login(Credentials.basic("demo@example.com", "Password1!"), "static-1").blockingGet()

        // The login's id is used as the token; without it the getUser call below is refused.
        sdk.client.tokenHeader.value = login.id
        val user = users.getUser(login.user.id).blockingGet()
        assertEquals(login.user.id, user.id)

        // without the token the backend refuses the same call
        sdk.client.tokenHeader.value = null
        val refused = runCatching { users.getUser(login.user.id).blockingGet() }.exceptionOrNull()
        // Retrofit turns a non-2xx reply into an HttpException, which runCatching captures here.
        assertTrue(refused is HttpException && refused.code() == 401)
    }

    @Test
    fun wrongPasswordIsRefused() {
        val error = runCatching {
            sdk.api(UsersApi::class.java).login(Credentials.basic("demo@example.com", "nope"), "static-1").blockingGet()
        }.exceptionOrNull()
        assertTrue(error is HttpException && error.code() == 401)
    }
}
