/*
 * Each instance serves one of several unrelated callback interfaces, and every override picks its
 * behaviour by the `adapterKind` given at construction. The instance holds no other state. A kind
 * outside an override's listed branches falls to that override's default: `map` parses the
 * response, `onTransition` resumes, `create` uses the installations registrar, and `apply` throws.
 */
package app.error.handling

import io.reactivex.functions.Function
import app.vouchers.LocationCombiner
import app.serialization.Serializer
import java.nio.charset.Charset
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.requests.ResponseData
import androidx.transition.Transition
import androidx.transition.Transition.TransitionListener
import com.google.android.material.textfield.E_2
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.stripe.android.PaymentsFraudDetectionDataRepositoryFactoryKt
import com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider
import app.credentials.AddSecondaryCredentialBinding
import app.listeners.CompletionListener
import app.mapping.ResponseParser
import app.params.RequestParams
import app.payload.UnusedPayload2
import app.requests.Priority
import app.requests.RequestMapper
import app.results.ResultCallback
import app.transitions.ProductDetailsBinding

/**
 * Library members of the CallbackAdapter class that R8 merged: Firebase datatransport's retry
 * mapper and component registrars, androidx.transition's internal transition notification,
 * Stripe's fraud-detection switch, a Material text-field listener and a datatransport report
 * transform (kind 5: report to UTF-8 JSON bytes). The libraries carry their
 * own copies; the app's members are in CallbackAdapter.kt. Left out of the build.
 */
class CallbackAdapterLibrary(val adapterKind: Int) : AddSecondaryCredentialBinding, ResultCallback, Function<Any, Any>, E_2, FraudDetectionEnabledProvider, ProductDetailsBinding, ComponentFactory<Any>, CompletionListener, RequestMapper {
    /**
     * Kind 28 reads the payload as an `UnusedPayload2` and builds the response from its resolved
     * id and value, so any other payload type fails the cast.
     */
    override fun map(request: RequestParams): ResponseData {
        return when (adapterKind) {
            28 -> {
                val unusedPayload = request.payload as UnusedPayload2
                // The last argument is true only on the first attempt (`attempt() == 1`); on a
                // retry it is false.
                ResponseData(unusedPayload.resolve(unusedPayload.unusedId), unusedPayload.resolve(unusedPayload.unusedValue), request.attempt() == 1)
            }
            else -> ResponseParser.parse(request, Priority.DEFAULT)
        }
    }
    /**
     * The `flag` argument is ignored for every kind.
     */
    override fun onTransition(builder: TransitionListener, transition: Transition, flag: Boolean) {
        when (adapterKind) {
            10 -> builder.start(transition)
            11 -> builder.end(transition)
            12 -> builder.cancel(transition)
            // Kinds 10 to 13 start, end, cancel or pause the listener; any other kind, including
            // ones meant for other interfaces, resumes it.
            13 -> builder.pause()
            else -> builder.resume()
        }
    }
    override fun onFinish() {
    }

    override fun onError(e: java.lang.Exception?) {
    }
    override fun provideFraudDetectionEnabled(): Boolean {
        return PaymentsFraudDetectionDataRepositoryFactoryKt.a()
    }
    override fun create(container: ComponentContainer): Any {
        return when (adapterKind) {
            // Kinds 15, 16 and 17 each pick one `TransportRegistrar` factory.
            15 -> TransportRegistrar.c(container)
            16 -> TransportRegistrar.b(container)
            17 -> TransportRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    /**
     * Only kind 5 is supported here; any other kind throws an `IllegalArgumentException` that
     * names it.
     */
    override fun apply(value: Any): Any {
        return when (adapterKind) {
            5 -> {
                val o = value as LocationCombiner
                // The serializer returns text, which is encoded to bytes in the next step.
                val bytes1 = Serializer.instance.serialize(o)
                bytes1.toByteArray(Charset.forName("UTF-8"))
            }
            else -> throw IllegalArgumentException("kind $adapterKind")
        }
    }
}
