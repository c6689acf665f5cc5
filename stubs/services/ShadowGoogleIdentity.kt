// Stand-in for Google's sign-in screen (Google Play services, a sign-in service that nothing serves
// under Robolectric), for the Google sign-in tests (app/onboarding/GoogleSignInTest): the sign-in
// client is the library's own, except that its request for the sign-in screen's intent is answered
// at once with a plain intent, as the service would; the test then hands back the chosen account as
// the screen's result. Applied by the test's @Config.
package stubs

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.lang.reflect.Proxy

@Implements(Identity::class)
class ShadowGoogleIdentity {
    companion object {
        @JvmStatic
        @Implementation
        fun getSignInClient(activity: Activity): SignInClient {
            val real = reflector(IdentityReflector::class.java).getSignInClient(activity)
            return Proxy.newProxyInstance(SignInClient::class.java.classLoader, arrayOf(SignInClient::class.java)) { _, method, args ->
                if (method.name == "getSignInIntent") {
                    Tasks.forResult(PendingIntent.getActivity(activity, 701, Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"), PendingIntent.FLAG_IMMUTABLE))
                } else {
                    try { method.invoke(real, *(args ?: emptyArray())) } catch (e: java.lang.reflect.InvocationTargetException) { throw e.targetException }
                }
            } as SignInClient
        }
    }

    @ForType(Identity::class)
    interface IdentityReflector {
        @Static @Direct
        fun getSignInClient(activity: Activity): SignInClient
    }
}
