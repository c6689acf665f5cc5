/*
 * A single callback that implements several RxJava and AndroidX callback interfaces, with its
 * behaviour on each chosen by the adapterKind fixed at construction. The Maybe and Completable
 * transformers and interpolate return their input unchanged. The window-insets callback moves one
 * inset into the view's padding and consumes it. run does something only for kind 20.
 */
package app.error.handling

import app.checkout3.CheckoutStepFunction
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
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.analytics.AnalyticsTracker
import app.animation.ScaleInterpolator
import app.requests.ResponseData
import app.serialization.Serializer
import androidx.transition.Transition
import androidx.transition.Transition.TransitionListener

class CallbackAdapter(val adapterKind: Int) : MaybeTransformer<Any, Any>, CompletableTransformer, OnApplyWindowInsetsListener, Function<Any, Any>, ScaleInterpolator, Consumer<Any>, Action {

    /**
     * The checkout step is not stored, so a secondary-constructed adapter behaves exactly like one
     * built from the same kind alone.
     */
    constructor(checkoutStep: CheckoutStepFunction, adapterKind: Int) : this(adapterKind) {}

    private fun noOp() {}


    override fun accept(value: Any?) {
        when (adapterKind) {
            18 -> {
                val throwable = value as Throwable
            }
            else -> {
                val e = value as Throwable
            }
        }
    }

    /**
     * The value is ignored; the result depends on neither it nor the kind.
     */
    override fun apply(value: Any): Any {
        return when (adapterKind) {
            // The app's kinds (27 replaces an error in BillMainPresenter) all return false.
            6 -> false
            else -> false
        }
    }

    /**
     * Identity transformer: composing it adds no operator, so the Completable's events pass
     * through untouched.
     */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
    }


    /**
     * Identity curve: the output equals the input, so 0.25 maps to 0.25.
     */
    override fun interpolate(input: Float): Float {
        return input
    }

    /**
     * Identity transformer for Maybe, as for the Completable overload.
     */
    override fun apply(upstream: Maybe<Any>): MaybeSource<Any> {
        return upstream
    }



    /**
     * The inset replaces the padding rather than being added to it. With a status-bar top of 63,
     * the top padding becomes 63 whatever it was before. The inset is then consumed, so views
     * further along the dispatch do not pad for it again.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (adapterKind) {
            // Kind 2 uses the bottom edge of inset type 10; every other kind uses the top of the
            // status bars.
            2 -> {
                val bottomPaddingInset = insets.getInsets(10).bottom
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomPaddingInset)
                WindowInsetsCompat.Builder(insets).setInsets(10, Insets.NONE).build()
            }
            else -> {
                val topPaddingInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.setPadding(v.getPaddingLeft(), topPaddingInset, v.getPaddingRight(), v.getPaddingBottom())
                WindowInsetsCompat.Builder(insets).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE).build()
            }
        }
    }

    /**
     * Only kind 20 has an effect; any other kind returns without doing anything.
     */
    override fun run() {
        when (adapterKind) {
            20 -> {
                AnalyticsTracker.trackEvent("Forgot_Password_Success")
            }
        }
    }

}
