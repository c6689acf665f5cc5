/*
 * Checks the app's Retrofit interfaces against a MockWebServer. Each test queues one JSON
 * response, calls the interface and blocks on its Rx single, then checks both the recorded request
 * and the decoded model. The server starts when the test instance is built, and JUnit builds one
 * instance per test, so each test gets a fresh server that the @After method shuts down.
 */
package app.api

import com.dorvono.peppersdk.model.users.UserCredential
import com.dorvono.peppersdk.model.view.ModuleItem
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import types.ButtonType
import types.ItemAction
import types.ModuleCategory

/** The app/api interfaces against a local server, decoding the app's own model classes. */
@RunWith(RobolectricTestRunner::class)
class AppApiTest {
    private val server = MockWebServer().apply { start() }
    /**
     * Gson decodes the bodies, and the RxJava 2 adapter lets the interfaces return Rx types, which
     * the tests block on.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/api/v1/"))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @After
    fun stop() = server.shutdown()

    @Test
    fun loginSendsCredentialsAndDecodesTheUser() {
        server.enqueue(MockResponse().setBody(
            """{"_id":"token-1","userId":"u1","user":{"_id":"u1","firstName":"Ann",
               "credentials":[{"_id":"c1","id":"ann@example.com","provider":"EMAIL","isPrimary":true},
                              {"_id":"c2","id":"+441234","provider":"SMS"}]}}"""))

        val login = retrofit.create(UsersApi::class.java).login("Basic YW5uOnB3", "static-1").blockingGet()

        // takeRequest returns the first recorded request, which here is the only one.
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/v1/users/login", request.path)
        assertEquals("Basic YW5uOnB3", request.getHeader("Authorization"))
        assertEquals("static-1", request.getHeader("x-pepper-static-id"))
        assertEquals("token-1", login.id)
        val credentials = login.user.credentials
        assertEquals(UserCredential.CREDENTIAL_EMAIL, credentials[0].providerType)
        // a provider the app doesn't know stays distinct from every known one
        assertEquals(UserCredential.CREDENTIAL_UNKNOWN, credentials[1].providerType)
    }

    @Test
    fun moduleDecodesItsTypeItemsAndActions() {
        server.enqueue(MockResponse().setBody(
            """{"id":"m1","index":0,"type":"AWARDS","title":"Rewards","items":[
                 {"id":"i1","type":"ACTION","action":"SIGN_IN"},
                 {"id":"i2","type":"PREORDER"},
                 {"id":"i3","type":"SOMETHING_NEW","action":"NOPE"}]}"""))

        val module = retrofit.create(AppLayoutApi::class.java).getModule("m1", "t1", null).blockingGet()

        // The module path lies outside /api/v1/, so it is resolved from the server's root, and the
        // null argument adds nothing to the query.
        assertEquals("/appmodules/m1?tenantId=t1", server.takeRequest().path)
        assertEquals(ModuleCategory.AWARDS, module.type)
        val items = module.items.map { it as ModuleItem }
        assertEquals(ButtonType.ACTION, items[0].type)
        assertEquals(ItemAction.LOGIN, items[0].action) // by alias
        assertEquals(ButtonType.PREORDER, items[1].type)
        // An unknown button type decodes to null, while an unknown action falls back to UNKNOWN.
        assertEquals(null, items[2].type)
        assertEquals(ItemAction.UNKNOWN, items[2].action)
    }
}
