/*
 * Turns each value that a flow hands to emit into a different action, picked by the integer case
 * that is fixed at construction. Most cases treat result as the downstream FlowCollector and value
 * as the helper that maps, filters or checks the item before it is forwarded. Other cases change
 * shared state instead, such as a list of active interactions, a Ref holder, a Compose
 * MutableState or a UI node. Any case number without its own branch treats the item as a
 * subscription count. Because result and value are cast anew on every call, the constructor
 * arguments must match the types the chosen branch expects.
 */
package app.enrollment.dob

import android.os.Build
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import app.analytics.AnalyticsTracker
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.User
import filters.ListFilter
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.FilterPagingDataBlock
import profile.ProfileViewModel
import settings.SettingValue
import settings.SettingsKeys
import signup.SignUpViewModel2
import status.ContentState
import status.EmptyState
import status.StatusViewModel
import tipping.TipViewModel
import validation.PasswordCandidate
import verification.VerificationViewModel

/**
 * Flow collector whose behaviour is selected by [case]; [result] and [value] hold
 * the objects that the selected behaviour works on.
 */
internal class SwitchingCollector(
    @JvmField val case: Int,
    @JvmField val result: Any?,
    @JvmField val value: Any?
) : FlowCollector<Any?> {

    /**
     * Swaps the arguments into place, so downstream becomes result and ref becomes value; a Ref
     * holder passed here serves either the failure record of case 21 or the started flag used for
     * subscription counts.
     */
    constructor(ref: Serializable, downstream: FlowCollector<Any?>, case: Int) : this(case, downstream, ref)

    /**
     * Fixes the case at 23, so every item first goes to action and then to downstream.
     */
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(23, downstream, action)

    /** Emits [SharingCommand.START] once, when the subscription count first becomes positive. */
    @Suppress("UNCHECKED_CAST")
    suspend fun onSubscriptionCount(count: Int) {
        // A count of zero or below does nothing, and so does a later drop back to zero, since no
        // stop command is ever emitted here.
        if (count > 0) {
            val started = value as Ref.BooleanRef
            // The shared flag keeps START to a single emission per BooleanRef, even when many
            // positive counts arrive.
            if (!started.element) {
                started.element = true
                (result as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(it: Any?) {
        when (case) {
            23 -> {
                // The smart cast from this check lets the later emit call use result directly.
                result as FlowCollector<Any?>
                (value as suspend (Any?) -> Unit)(it)
                result.emit(it)
            }
            // Forwards items while the predicate holds; the first false result throws an
            // AbortFlowException tagged with this collector, so collection can be stopped at that
            // point, and that item is never forwarded.
            22 -> {
                result as FlowCollector<Any?>
                if ((value as suspend (Any?) -> Boolean)(it)) {
                    result.emit(it)
                } else {
                    throw AbortFlowException(this)
                }
            }
            21 -> {
                result as FlowCollector<Any?>
                try {
                    result.emit(it)
                } catch (e: Throwable) {
                    // Remember the failure as coming from downstream before rethrowing it.
                    (value as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            20 -> {
                result as FlowCollector<Any?>
                // Emits true only for a non-null item while the repository's current value is
                // null; a null item always gives false.
                result.emit(it != null && (value as ProfileViewModel).repository.current() == null)
            }
            19 -> {
                val interaction = it as androidx.compose.foundation.interaction.Interaction
                val node = result as t0.w_2
                if (interaction is androidx.compose.foundation.interaction.PressInteraction) {
                    if (node.q0) {
                        node.L0(interaction)
                    } else {
                        node.r0.a(interaction)
                    }
                } else {
                    // The object in n0 is built on the first interaction that is not a press and
                    // is reused for every later one.
                    var stateLayer = node.n0
                    if (stateLayer == null) {
                        stateLayer = Qe.g_2(node.y, node.Z)
                        i1.e_2.m(node)
                        node.n0 = stateLayer
                    }
                    stateLayer.d(interaction, value as CoroutineScope)
                }
            }
            18 -> {
                val interaction = it as androidx.compose.foundation.interaction.Interaction
                val node = result as t0.a_2
                if (interaction is androidx.compose.foundation.interaction.PressInteraction.Press) {
                    var container = node.h
                    if (container == null) {
                        container = t0.A_2.a(node.g)
                        node.h = container
                    }
                    val hostView = container.a(node)
                    hostView.b(
                        interaction,
                        node.c,
                        node.k,
                        node.t,
                        (node.e.value as Q0.t_2).a,
                        (node.f.value as t0.h_2).d,
                        node.x
                    )
                    // Storing the host view lets later Release and Cancel interactions call d on it.
                    node.i.value = hostView
                } else if (interaction is androidx.compose.foundation.interaction.PressInteraction.Release) {
                    (node.i.value as t0.t_2?)?.d()
                } else if (interaction is androidx.compose.foundation.interaction.PressInteraction.Cancel) {
                    (node.i.value as t0.t_2?)?.d()
                } else {
                    node.b.d(interaction, value as CoroutineScope)
                }
            }
            17 -> {
                val target = (it as P0.c_2).a
                val animatable = result as Z.d_2
                // A coroutine is launched only when both K checks pass and the e values differ; in
                // every other case the target is applied at once through e.
                if (F6.b_2.K((animatable.d() as P0.c_2).a) && F6.b_2.K(target)
                    && P0.c_2.e((animatable.d() as P0.c_2).a) != P0.c_2.e(target)
                ) {
                    val block = o0.D_2(animatable, target, null)
                    (value as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                } else {
                    animatable.e(P0.c_2(target))
                }
            }
            16 -> {
                result as FlowCollector<Any?>
                result.emit((value as SignUpViewModel2).passwordPolicy.accepts(it as PasswordCandidate))
            }
            15 -> {
                result as FlowCollector<Any?>
                val text = it as String
                // For example, with value "abc" the text "abc" is forwarded, while blank text is
                // never forwarded, even if value is blank too.
                if (!text.isBlank() && text == value) {
                    result.emit(it)
                }
            }
            14 -> {
                // Each change stores its time in result; for example, a stored other time of 1000
                // and a now of 1050 gives 50, which is under 100, so the event is logged.
                val now = System.currentTimeMillis()
                (result as Ref.LongRef).element = now
                // A change within 100 ms of the other recorded change counts as autofill.
                if (now - (value as Ref.LongRef).element < 100L) {
                    AnalyticsTracker.logEvent("Sign_Up_Password_Autofilled")
                }
            }
            13 -> {
                val interaction = it as androidx.compose.foundation.interaction.Interaction
                val interactions = result as W.w_2
                // Start events are added to the list, and each end event removes the start it
                // refers to; any other kind of interaction leaves the list alone but still
                // recomputes the flags.
                if (interaction is androidx.compose.foundation.interaction.HoverInteraction.Enter || interaction is androidx.compose.foundation.interaction.FocusInteraction.Focus || interaction is androidx.compose.foundation.interaction.PressInteraction.Press) {
                    interactions.a(interaction)
                } else if (interaction is androidx.compose.foundation.interaction.HoverInteraction.Exit) {
                    interactions.c(interaction.enter)
                } else if (interaction is androidx.compose.foundation.interaction.FocusInteraction.Unfocus) {
                    interactions.c(interaction.focus)
                } else if (interaction is androidx.compose.foundation.interaction.PressInteraction.Release) {
                    interactions.c(interaction.press)
                } else if (interaction is androidx.compose.foundation.interaction.PressInteraction.Cancel) {
                    interactions.c(interaction.press)
                }
                val content = interactions.a
                val size = interactions.b
                // One bit per kind of interaction still active.
                var flags = 0
                var index = 0
                while (index < size) {
                    val current = content[index] as androidx.compose.foundation.interaction.Interaction
                    if (current is androidx.compose.foundation.interaction.HoverInteraction.Enter) {
                        // For example, active Enter and Press entries give 2 or 4 = 6.
                        flags = flags or 2
                    } else if (current is androidx.compose.foundation.interaction.FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (current is androidx.compose.foundation.interaction.PressInteraction.Press) {
                        flags = flags or 4
                    }
                    index++
                }
                (value as k0.g0_2).a.m(flags)
            }
            12 -> {
                result as FlowCollector<Any?>
                val viewModel = value as StatusViewModel
                // When a selection exists, only a ContentState item gives true; without one, only
                // an EmptyState item does.
                result.emit(if (viewModel.state.selection != null) it is ContentState else it is EmptyState)
            }
            11 -> {
                result as FlowCollector<Any?>
                val sentAt = (value as VerificationViewModel).state.codeSentAt
                // Milliseconds left of the one-minute wait, or null once it has passed.
                var remaining: Long? = null
                if (sentAt != null) {
                    // For example, sentAt 10000 and now 25000 give an elapsed time of 15000 and
                    // emit 45000; an elapsed time of exactly 60000 emits 0, and 60001 emits null.
                    val elapsed = System.currentTimeMillis() - sentAt
                    if (elapsed <= 60000L) {
                        remaining = 60000L - elapsed
                    }
                }
                result.emit(remaining)
            }
            10 -> {
                val interaction = it as androidx.compose.foundation.interaction.Interaction
                val interactions = result as ArrayList<Any?>
                if (interaction is androidx.compose.foundation.interaction.FocusInteraction.Focus) {
                    interactions.add(interaction)
                } else if (interaction is androidx.compose.foundation.interaction.FocusInteraction.Unfocus) {
                    // What is removed is the Focus held in focus, not the Unfocus event itself.
                    interactions.remove(interaction.focus)
                }
                (value as androidx.compose.runtime.MutableState<Boolean>).value = !interactions.isEmpty()
            }
            9 -> {
                result as FlowCollector<Any?>
                val user = it as User?
                var tip: Any? = null
                // The result is null when the user is null or tipping is off; otherwise it is the
                // user's own value, or a Tip built from the defaults when that value is null.
                if (user != null) {
                    val viewModel = value as TipViewModel
                    if (viewModel.isTippingEnabled()) {
                        tip = user.h()
                        if (tip == null) {
                            val defaults = viewModel.tipDefaults
                            tip = Tip(defaults.defaultTipType(), defaults.defaultTipAmount())
                        }
                    }
                }
                result.emit(tip)
            }
            8 -> {
                result as FlowCollector<Any?>
                // Each incoming item is ignored, and the same fixed value is emitted in its place.
                result.emit(value)
            }
            7 -> {
                result as FlowCollector<Any?>
                result.emit(value)
            }
            6 -> {
                result as FlowCollector<Any?>
                result.emit((it as P2.g0_2).b(value as suspend (Any) -> Boolean))
            }
            5 -> {
                result as FlowCollector<Any?>
                result.emit((it as P2.g0_2).a(value as suspend (Any) -> Any))
            }
            4 -> {
                val event = it as P2.g0_2
                // Verbose logging happens only when the Paging tag is loggable at VERBOSE level.
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    Log.v("Paging", "Collected $event", null)
                }
                val presenter = result as P2.e_2
                val block = P2.c1_2(event, presenter, value as P2.U0_2, null)
                // withContext suspends until the block finishes, so an event is fully handled
                // before emit returns and the next event is taken.
                withContext(presenter.a, block as suspend CoroutineScope.() -> Any?)
            }
            3 -> {
                P2.K0_2.b(result as P2.K0_2, value as P2.T_2, it as P2.J_2)
            }
            2 -> {
                result as FlowCollector<Any?>
                // Each pair gives the filter and a flag; the paging data is built on the K_2.a
                // context and then emitted downstream.
                val (filter, enabled) = it as Pair<ListFilter, Boolean>
                val block = FilterPagingDataBlock(enabled, value as P2.U0_2, filter, null)
                result.emit(withContext(app.core2.K_2.a, block as suspend CoroutineScope.() -> Any?))
            }
            1 -> {
                result as FlowCollector<Any?>
                val preferences = it as Preferences
                // Preferences returns null for a missing key, so SettingValue gets null until the
                // key has been written.
                result.emit(SettingValue(preferences[SettingsKeys.VALUE]))
            }
            0 -> {
                result as FlowCollector<Any?>
                val date = it as Date?
                val viewModel = value as SignUpViewModel
                // Without a date the field is valid only when a date of birth is optional.
                if (date != null) {
                    // For example, a non-null date emits whatever the validator returns for it,
                    // while a null date with a required field emits false.
                    result.emit(viewModel.dobValidator.isValid(date))
                } else {
                    result.emit(!viewModel.dobField.isRequired())
                }
            }
            else -> onSubscriptionCount((it as Number).toInt())
        }
    }
}
