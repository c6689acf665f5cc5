package app.error.handling

import app.checkout3.CheckoutStepFunction
import app.vouchers.LocationCombiner
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.nio.charset.Charset
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.textfield.E_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.stripe.android.PaymentsFraudDetectionDataRepositoryFactoryKt
import com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider
import app.analytics.AnalyticsTracker
import app.animation.ScaleInterpolator
import app.credentials.AddSecondaryCredentialBinding
import app.listeners.CompletionListener
import app.mapping.ResponseParser
import app.params.RequestParams
import app.payload.UnusedPayload2
import app.requests.Priority
import app.requests.RequestMapper
import app.requests.ResponseData
import app.results.ResultCallback
import app.serialization.Serializer
import androidx.transition.Transition
import app.transitions.ProductDetailsBinding
import androidx.transition.Transition.TransitionListener

/**
 * One class serves many callback interfaces. adapterKind picks the branch inside each method, and
 * methods with no switch behave the same for every kind.
 */
class CallbackAdapter(val adapterKind: Int) : MaybeTransformer<Any, Any>, CompletableTransformer, OnApplyWindowInsetsListener, AddSecondaryCredentialBinding, ResultCallback, Function<Any, Any>, ScaleInterpolator, E_2, FraudDetectionEnabledProvider, ProductDetailsBinding, ComponentFactory<Any>, Consumer<Any>, Action, CompletionListener, RequestMapper {

    /**
     * checkoutStep is not stored; only adapterKind takes effect.
     */
    constructor(checkoutStep: CheckoutStepFunction, adapterKind: Int) : this(adapterKind) {}

    private fun noOp() {}

    override fun map(request: RequestParams): ResponseData {
        return when (adapterKind) {
            28 -> {
                val unusedPayload = request.payload as UnusedPayload2
                // The last argument is true only when request.attempt() returns 1.
                ResponseData(unusedPayload.resolve(unusedPayload.unusedId), unusedPayload.resolve(unusedPayload.unusedValue), request.attempt() == 1)
            }
            else -> ResponseParser.parse(request, Priority.DEFAULT)
        }
    }

    override fun accept(value: Any?) {
        when (adapterKind) {
            18 -> {
                // Any value that is not a Throwable makes this cast throw ClassCastException.
                val throwable = value as Throwable
            }
            else -> {
                val e = value as Throwable
            }
        }
    }

    override fun apply(value: Any): Any {
        return when (adapterKind) {
            5 -> {
                val o = value as LocationCombiner
                // Kind 5 serializes the LocationCombiner to a string and returns its UTF-8 bytes.
                // Every other kind returns false.
                val bytes1 = Serializer.instance.serialize(o)
                bytes1.toByteArray(Charset.forName("UTF-8"))
            }
            6 -> false
            else -> false
        }
    }

    override fun apply(upstream: Completable): CompletableSource {
        // Returns upstream unchanged, so composing with it leaves the stream as it is.
        return upstream
    }

    override fun onTransition(builder: TransitionListener, transition: Transition, flag: Boolean) {
        when (adapterKind) {
            // Kinds 10 to 13 map to start, end, cancel and pause; any other kind resumes.
            10 -> builder.start(transition)
            11 -> builder.end(transition)
            12 -> builder.cancel(transition)
            13 -> builder.pause()
            else -> builder.resume()
        }
    }

    override fun interpolate(input: Float): Float {
        // Identity curve: an input of 0.3 gives 0.3.
        return input
    }

    override fun apply(upstream: Maybe<Any>): MaybeSource<Any> {
        return upstream
    }

    override fun onFinish() {
    }

    override fun onError(e: java.lang.Exception?) {
    }

    override fun provideFraudDetectionEnabled(): Boolean {
        return PaymentsFraudDetectionDataRepositoryFactoryKt.a()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (adapterKind) {
            2 -> {
                // Kind 2 writes the bottom of inset type 10 into bottom padding, replacing the old
                // value. It then reports that type as consumed so children don't apply it again.
                val bottomPaddingInset = insets.getInsets(10).bottom
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomPaddingInset)
                WindowInsetsCompat.Builder(insets).setInsets(10, Insets.NONE).build()
            }
            else -> {
                // Other kinds do the same with the status bar's top inset and the top padding.
                val topPaddingInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.setPadding(v.getPaddingLeft(), topPaddingInset, v.getPaddingRight(), v.getPaddingBottom())
                WindowInsetsCompat.Builder(insets).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE).build()
            }
        }
    }

    override fun run() {
        when (adapterKind) {
            // Only kind 20 logs an event; every other kind does nothing.
            20 -> {
                AnalyticsTracker.trackEvent("Forgot_Password_Success")
            }
        }
    }

    override fun create(container: ComponentContainer): Any {
        return when (adapterKind) {
            // Kinds 15 to 17 each pick a TransportRegistrar factory. Any other kind builds through
            // FirebaseInstallationsRegistrar.
            15 -> TransportRegistrar.c(container)
            16 -> TransportRegistrar.b(container)
            17 -> TransportRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }
}
