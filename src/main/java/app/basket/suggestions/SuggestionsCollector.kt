/*
 * Handles emissions for three different flows, chosen by kind, and gets its types by casting the
 * four constructor values. Kind 1 counts press, hover and focus interactions and copies onto a
 * node whether each count is positive. Kind 2 starts or ends a text input session as a boolean
 * flips. Any other kind restarts a child job for each new value.
 */
package app.basket.suggestions

import a0.D_2
import androidx.compose.foundation.text.TextFieldDelegate.Companion
import androidx.compose.foundation.text.LegacyTextFieldState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch
import o0.M_2
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.input.TextInputService

/**
 * Collector shared by several flows; [kind] selects which one this instance serves
 * and the four fields hold the values captured for it.
 */
class SuggestionsCollector(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val kind: Int,
) : FlowCollector<Any?> {


  override suspend fun emit(value: Any?) {
    when (kind) {

      1 -> {
        val interaction = value as androidx.compose.foundation.interaction.Interaction
        val focusCount = third as Ref.IntRef
        val hoverCount = second as Ref.IntRef
        val pressCount = first as Ref.IntRef
        when (interaction) {
          is androidx.compose.foundation.interaction.PressInteraction.Press -> pressCount.element++
          is androidx.compose.foundation.interaction.PressInteraction.Release -> pressCount.element--
          is androidx.compose.foundation.interaction.PressInteraction.Cancel -> pressCount.element--
          is androidx.compose.foundation.interaction.HoverInteraction.Enter -> hoverCount.element++
          is androidx.compose.foundation.interaction.HoverInteraction.Exit -> hoverCount.element--
          is androidx.compose.foundation.interaction.FocusInteraction.Focus -> focusCount.element++
          is androidx.compose.foundation.interaction.FocusInteraction.Unfocus -> focusCount.element--
        }
        // A flag is true while more starts than ends have arrived. For example, Press, Press,
        // Release leaves the count at 1, so pressed is true.
        val pressed = pressCount.element > 0
        val hovered = hoverCount.element > 0
        val focused = focusCount.element > 0
        val node = fourth as D_2
        var changed = false
        if (node.y != pressed) {
          node.y = pressed
          changed = true
        }
        if (node.X != hovered) {
          node.X = hovered
          changed = true
        }
        if (node.Y != focused) {
          node.Y = focused
          changed = true
        }
        // The node is handed on only when at least one flag actually changed, so emissions that
        // leave all three flags as they were skip this call.
        if (changed) {
          i1.e_2.m(node)
        }
      }

      2 -> {
        val enabled = value as Boolean
        val state = first as LegacyTextFieldState
        if (enabled && state.b()) {
          val manager = third as M_2
          val textValue = manager.j()
          val offsetMapping = manager.b
          // The callback is built before the session exists, so it gets the session through this
          // reference, which is filled right after startInput returns.
          val sessionRef = Ref.ObjectRef<TextInputSession>()
          val callback = G0.h_2(state.d, state.t, sessionRef, 18)
          val session = (second as TextInputService).startInput(textValue, fourth as androidx.compose.ui.text.input.ImeOptions, callback, state.u)
          sessionRef.element = session
          state.e = session
          Companion.t(state, textValue, offsetMapping)
        } else {
          Companion.j(state)
        }
      }

      else -> {
        // The previous job is cancelled and then joined before the next launch, so at most one
        // such job runs and a new value never overlaps the old one's work.
        val previous = (first as Ref.ObjectRef<Job?>).element
        if (previous != null) {
          previous.cancel(ChildCancelledException())
          previous.join()
        }
        val jobRef = first as Ref.ObjectRef<Job?>
        // UNDISPATCHED runs the new block at once on the current thread up to its first
        // suspension, instead of waiting to be dispatched.
        jobRef.element = (second as CoroutineScope).launch(
          start = CoroutineStart.UNDISPATCHED,
          block = ve.j_2(third as ve.m_2, fourth as FlowCollector<Any?>, value, null) as suspend CoroutineScope.() -> Unit,
        )
      }
    }
  }
}
