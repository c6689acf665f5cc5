// Stand-in for Firebase Performance Monitoring's network tracing, a service that can't be had here:
// there is no Firebase project (the app ships no google-services configuration) and the library's
// runtime (its protobuf metric messages) is left off the class path. A Robolectric shadow of
// FirebasePerfOkHttpClient for runs under Robolectric: a traced call runs as the plain OkHttp call
// and no metric is recorded. Registered in src/test/resources/robolectric.properties (the markdown
// documents of src/test/java/app/home/ContentPagesTest are fetched through it).
package stubs

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FirebasePerfOkHttpClient::class)
class ShadowFirebasePerfOkHttpClient {
    companion object {
        @JvmStatic
        @Implementation
        fun execute(call: Call): Response = call.execute()

        @JvmStatic
        @Implementation
        fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
    }
}
