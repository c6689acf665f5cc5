// Stand-in for Firebase Cloud Messaging, the push service, which can't be had here: there is no
// Firebase project (the app ships no google-services configuration), no Google Play services and no
// network. A Robolectric shadow of FirebaseMessaging for runs under Robolectric (the tests and the
// README's start): like the service, it issues this installation one registration token, which stays
// the same until the process ends; no message is ever pushed. Registered in
// src/test/resources/robolectric.properties.
package stubs

import com.google.android.datatransport.TransportFactory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.UUID
import java.util.concurrent.Executor

@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {

    /** No Firebase app behind it: nothing to set up. */
    @Implementation
    fun __constructor__(
        app: FirebaseApp?, iid: FirebaseInstanceIdInternal?, transport: Provider<TransportFactory>?,
        subscriber: Subscriber?, @ClassName("com.google.firebase.messaging.Metadata") metadata: Any?,
        @ClassName("com.google.firebase.messaging.GmsRpc") rpc: Any?,
        taskExecutor: Executor?, initExecutor: Executor?, fileExecutor: Executor?,
    ) {
    }

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token)

    companion object {
        private val token = UUID.randomUUID().toString()
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = instance ?: ReflectionHelpers.callConstructor(
            FirebaseMessaging::class.java,
            ClassParameter.from(FirebaseApp::class.java, null),
            ClassParameter.from(FirebaseInstanceIdInternal::class.java, null),
            ClassParameter.from(Provider::class.java, null),
            ClassParameter.from(Subscriber::class.java, null),
            ClassParameter.from(Class.forName("com.google.firebase.messaging.Metadata"), null),
            ClassParameter.from(Class.forName("com.google.firebase.messaging.GmsRpc"), null),
            ClassParameter.from(Executor::class.java, null),
            ClassParameter.from(Executor::class.java, null),
            ClassParameter.from(Executor::class.java, null),
        ).also { instance = it }

        @JvmStatic
        @Resetter
        fun reset() {
            instance = null
        }
    }
}
