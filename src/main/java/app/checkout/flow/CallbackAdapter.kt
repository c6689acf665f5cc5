/*
 * Adapts one target object to several callback interfaces (RxJava Consumer, Function, BiFunction
 * and Function5, plus DateConverter and CardValidCallback) so a single class can be passed
 * wherever any of them is expected. Each override casts target to the function type picked by
 * caseId or by the interface, forwards its arguments and returns the result. A case id paired with
 * the wrong target kind fails with ClassCastException only when the callback fires. animateIntro
 * uses target as the boot activity and runs a two-stage logo animation. caseId and target are
 * fixed at construction.
 */
package app.checkout.flow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import binding.ActivityBootBinding
import app.callbacks.SwitchFunction1
import app.databinding.AddCardBinding
import app.payment.dialogs.CardSetupMapper
import com.google.gson.JsonIOException
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.stripe.android.view.CardValidCallback
import convert.DateConverter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.functions.BiFunction
import app.callbacks.StateReducer
import java.io.IOException
import java.io.StringWriter
import java.util.Date
import com.google.gson.stream.JsonWriter
import app.misc.BootResultHandler
import app.ui2.DispatchWrapper
import app.ui2.viewProvider

// The targets of these callback ids are plain one-argument lambdas.
private typealias ErrorHandler = (Any) -> Any?
private typealias Screen = (Any) -> Any?
private typealias PreorderSelection = (Any) -> Any?

class CallbackAdapter(val caseId: Int, val target: Any) : Consumer<Any>, Function<Any, Any?>, BiFunction<Any, Any, Any>, Function5<Any, Any, Any, Any, Any, Any>, DateConverter, CardValidCallback
{

    // region Consumer, Function, DateConverter & LockedTask
    override fun accept(t1: Any){
        // Ids 0, 3, 4, 9 and 12 go to ErrorHandler, 8 to Screen and 10 to DispatchFunction. Every
        // other id, including ones not listed anywhere, treats target as BootResultHandler. The
        // invoke result is discarded.
        when (caseId) {
            0, 3, 4, 9, 12 -> (target as ErrorHandler).invoke(t1)
            8 -> (target as Screen).invoke(t1)
            10 -> (target as DispatchFunction).invoke(t1)
            else -> (target as BootResultHandler).invoke(t1)
        }
        // returns Unit.
    }

    override fun apply(t1: Any): Any? {
        // Ids 1, 5, 7, 13 and 14 all forward to SwitchFunction1. Any id not matched falls through
        // to CardSetupMapper. The result is returned unchanged and may be null.
        return when (caseId) {
            1 -> (target as SwitchFunction1).invoke(t1)
            2 -> (target as AppStateFunction).invoke(t1)
            5, 13 -> (target as SwitchFunction1).invoke(t1)
            6 -> (target as PreorderSelection).invoke(t1)
            7 -> (target as SwitchFunction1).invoke(t1)
            14 -> (target as SwitchFunction1).invoke(t1)
            15 -> (target as ConstantOrSelectAction).invoke(t1)
            else -> (target as CardSetupMapper).invoke(t1)
        }
    }

    // Serializes the Date through the target Gson TypeAdapter, then trims the text and removes
    // every double quote. A value written as a JSON string literal therefore comes back as its
    // bare text.
    override fun formatDate(t1: Any): Any {
        val date = t1 as Date
        return (target as com.google.gson.TypeAdapter<Date>).let { gsonAdapter ->
            val writer = StringWriter()
            try {
                gsonAdapter.write(JsonWriter(writer), date)
            } catch (e: IOException) {
                // The IOException is rethrown as Gson's unchecked JsonIOException, so the failure
                // surfaces like other Gson serialization errors.
                throw JsonIOException(e)
            }
            writer.toString().trim().replace("\"", "")
        }
    }



    // endregion

    fun animateIntro(t1: DispatchWrapper) {
        val sharedView = t1.viewProvider
        val cState = sharedView.iconView
        val activity = target as BootActivity
        // The logo's starting size is two thirds of the icon view's size. For example, a 300x240
        // px icon gives 200x160.
        val requiredWidth = cState.width.toFloat() * 2.0f / 3.0f
        val requiredHeight = cState.height.toFloat() * 2.0f / 3.0f
        // The start scale is that size divided by the logo's laid-out size. A 400 px wide logo
        // with a 200 px target starts at scaleX 0.5.
        val xScale: Float = requiredWidth / (activity.requireBinding() as ActivityBootBinding).logo.width.toFloat()
        val yScale: Float = requiredHeight / (activity.requireBinding() as ActivityBootBinding).logo.height.toFloat()

        // Half of the caption height plus its top margin, with 0 used when the layout params carry
        // no margins. For example, (41 + 20) / 2 = 30.5 px; the division is in Float because the
        // margin is converted first.
        val chevronAndHackHeightAverage: Float =
            (
                    ((activity.requireBinding() as ActivityBootBinding).caption.height
                            + (((activity.requireBinding() as ActivityBootBinding).caption.layoutParams
                            as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                            ) / 2
                    ).toFloat()


        // The logo starts shifted down by that offset and slides back to its resting position.
        val translation: ObjectAnimator = ObjectAnimator.ofFloat(
            (activity.requireBinding() as ActivityBootBinding).logo,
            "translationY",
            chevronAndHackHeightAverage, 0F
        )

        // With two property names, ofFloat maps the path's x to scaleX and its y to scaleY. The
        // straight line therefore grows the logo from the icon-matched scale to its natural size.
        val scalePath = Path()
        scalePath.moveTo(xScale, yScale)
        scalePath.lineTo(1F, 1F)
        val scale: ObjectAnimator = ObjectAnimator.ofFloat(
            (activity.requireBinding() as ActivityBootBinding).logo,
            "scaleX", "scaleY", scalePath
        )

        val fadeIn: ObjectAnimator = ObjectAnimator.ofFloat(
            (activity.requireBinding() as ActivityBootBinding).caption,
            "alpha", 0F, 1F
        )

        // Stage one plays slide, scale and caption fade-in together with an anticipate-overshoot
        // curve. Its duration is 1.5 times the platform long animation time, so 500 ms gives 750
        // ms.
        val baseAnimator: AnimatorSet = AnimatorSet().apply {
            playTogether(translation, scale, fadeIn)
            interpolator = AnticipateOvershootInterpolator()
            duration = (1.5 * activity.resources.getInteger(android.R.integer.config_longAnimTime)).toLong()
        }

        // Stage two is a pulse: alpha goes 1 to 0.85 to 1 and scale goes 1 to 0.97 to 1. Both
        // repeat infinitely in reverse, and the set's duration (4 times the long animation time)
        // applies to each child cycle.
        val animatorSet: AnimatorSet = AnimatorSet().apply {
            val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                (activity.requireBinding() as ActivityBootBinding).logo,
                "alpha", 1F, 0.85F, 1F
            ).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
            }
            val scaleAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                (activity.requireBinding() as ActivityBootBinding).logo,
                "scaleX", "scaleY", Path().apply {
                    moveTo(1F, 1F)
                    lineTo(0.97f, 0.97f)
                    lineTo(1F, 1F)
                }
            ).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
            }

            playTogether(alphaAnimator, scaleAnimator)
            duration = 4 * activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        }

        // The pulse starts only after stage one ends. Because it repeats infinitely, the combined
        // set kept in activity.animatorSet runs until something cancels it.
        AnimatorSet().apply {
            playSequentially(baseAnimator, animatorSet)
            start()
        }.also { activity.animatorSet = it }

        // Called right after start(), without waiting for the animation to finish.
        sharedView.remove()
    }

    // Function5<Any, Any, Any, Any, Any, Any>
    // BiFunction: id 16 combines the start-order dialog's loading flag and inputs.
    override fun apply(t1: Any, t2: Any): Any {
        // Forwards both arguments in order to StateReducer and returns its result.
        return (target as StateReducer).invoke(t1, t2) as Any
    }

    override fun apply(form: Any, account: Any, country: Any, state: Any, validity: Any): Any {
        // Passes the five inputs to FormStateFunction in the order received.
        return (target as FormStateFunction).invoke(form, account, country, state, validity) as Any
    }


    // The submit button is enabled exactly when the card input reports itself valid. The set of
    // invalid fields is not used.
    override fun onInputChanged(t1: Boolean, t2: Set<CardValidCallback.Fields>) {
        (((target as AddCardBinding).submitButton) as PepperButton).isEnabled = t1
    }



}
