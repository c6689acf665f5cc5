/*
 * Packs many small no-argument callbacks into one Function0 whose invoke picks a behaviour by the
 * integer kind and casts the stored receiver and argument to the types that kind expects. The same
 * class is built with different kind values wherever such a callback is needed; FileStorage, for
 * example, passes kinds 0 and 1 to DebugLog.log as message builders. Some kinds only perform a
 * side effect and return Unit, while others build and return a value such as message text, a
 * drawable, bounds, an offset or a file. A receiver or argument of the wrong type for its kind
 * fails with ClassCastException when invoked.
 */
package app.datastore

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.media.MediaCodec
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.lifecycle.Lifecycle
import app.core.ContextLambda
import app.error.handling.ErrorHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import app.signup.google.GoogleSignInDialog
import app.signup.google.SignInLaunchTask
import app.text.AnnotatedString
import app.text.AnnotatedStringBuilder
import androidx.compose.ui.text.TextRange
import app.ui.ScreenEvent
import app.ui.ScreenHost
import androidx.lifecycle.LifecycleEventObserver
import app.view.ViewAttachListener
import app.viewmodel.BillSplitByItemViewModel
import collections.MutableVector
import core.ModifierNode
import coroutines.ResultSink
import decode.AnimatedImageDecoder
import decode.DecoderListener
import decode.FrameDelayRewritingSource
import decode.GifHeaders
import coil.decode.ImageSource
import coil.decode.SourceImageSource
import draw.CacheDrawNode
import draw.CacheDrawScope
import drawer.CloseDrawerTask
import drawer.DrawerController
import androidx.compose.material.DrawerValue
import androidx.compose.foundation.gestures.AnchoredDraggableState
import focus.FocusTargetNode
import geometry.Bounds
import androidx.compose.ui.geometry.Offset
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeIntrinsics
import layout.PinnableContainerLocals
import androidx.compose.ui.layout.Placeable.PlacementScope
import loader.ImageLoaderCore
import modifier.FocusableNode
import node.DelegatingNode
import node.LayoutDelegate
import node.LayoutNode
import node.LookaheadCapablePlaceable
import node.MeasurePassDelegate
import node.NodeCoordinator
import node.NodeUtils
import node.Owners
import node.PlaceableResult
import node.PlaceableRulerScope
import androidx.compose.ui.node.SemanticsModifierNode
import packing.OffsetPacking
import platform.AdjustedSemanticsNode
import platform.ComposeAccessibilityDelegate
import platform.ComposeHostView
import platform.ComposeViewBase
import androidx.compose.ui.platform.ScrollObservationScope
import prefs.PreferencesStoreDelegate
import rects.BoundsFactory
import request.ImageRequestJob
import runtime.CompositionTracker
import runtime.MutableState
import scatter.PackedSet
import scopes.ContextScope
import selection.FieldSelectionManager
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.unit.IntSizeKt
import okio.buffer
import textfield.AnnotatedStringScope
import textfield.Handle
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLinkScope
import unit.IntOffsets
import unit.IntSize

/*
 * Library half of the DispatchLambda lambda group: kinds 2, 4, 9-28 and the else case are
 * lambdas from inside Jetpack Compose (ui, foundation text, material drawer, runtime), Coil
 * (image loader, animated GIF decoding), AndroidX DataStore preferences and a MediaCodec video
 * encoder, which R8 merged into the app's DispatchLambda. Those libraries carry their own copies;
 * the app's cases (0, 1, 3, 5-8) are in DispatchLambdaApp.kt. Left out of the build.
 */
/** Shared function object whose behaviour is selected by [kind]. */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds a kind-3 instance, so invoking it calls host.onEvent(event); flag is not stored in
     * the instance.
     */
    constructor(host: ScreenHost, event: ScreenEvent, flag: Boolean) : this(3, host, event)

    /**
     * Each branch casts receiver and argument for its own kind; side-effect branches return Unit,
     * while 0, 1 and the else branch return message text.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // Message text for a failed read: the file name plus the exception message, which
            // prints as null when the exception has no message.
            0 -> return "readBytes(): file = ${(receiver as File).name} - failed with Exception: ${(argument as Exception).message}"
            // Reports only the byte count, not the content; for example, a 512-byte write gives
            // bytes = 512.
            1 -> return "writeBytes(): file = ${(receiver as File).name}, bytes = ${(argument as ByteArray).size}"
            // Runs the node's stored draw block against the given cache scope.
            2 -> { (receiver as CacheDrawNode).block.invoke(argument as CacheDrawScope); return Unit }
            3 -> { (receiver as ScreenHost).onEvent(argument as ScreenEvent); return Unit }
            // Hands the focus properties of the target node back to the caller through the shared
            // reference.
            4 -> { (receiver as Ref.ObjectRef<Any?>).element = (argument as FocusTargetNode).fetchFocusProperties(); return Unit }
            // Reports the event to the error handler with the flag set to false.
            5 -> { (receiver as ErrorHandler).report(argument as ScreenEvent, false); return Unit }
            6 -> {
                val state = receiver as MutableState<Boolean>
                // Flips the boolean state and marks the view model as changed, so repeated
                // invocations alternate: false becomes true, then false again.
                state.value = !state.value
                (argument as BillSplitByItemViewModel).stateChanged = true
                return Unit
            }
            // Passes the argument through to the sink unchanged, null included.
            7 -> { (receiver as ResultSink).deliver(argument); return Unit }
            8 -> {
                // Starts a SignInLaunchTask for the dialog in the receiver's coroutine scope.
                launch.launch(receiver as CoroutineScope, null, null, SignInLaunchTask(argument as GoogleSignInDialog, null), 3)
                return Unit
            }
            9 -> {
                (receiver as Ref.ObjectRef<Any?>).element =
                    NodeUtils.currentValueOf(argument as FocusableNode, PinnableContainerLocals.localPinnableContainer)
                return Unit
            }
            10 -> {
                // An out-of-memory failure while running the request is ignored.
                try { ImageLoaderCore.execute(receiver as ImageLoaderCore, argument as ImageRequestJob) } catch (e: OutOfMemoryError) {}
                return Unit
            }
            11 -> {
                // Existing bounds are returned unchanged; otherwise bounds at the origin with the
                // coordinator's measured size, but only while the tail coordinator is attached,
                // and null when it is not.
                val mySelf = receiver as Bounds?
                return mySelf ?: (argument as NodeCoordinator).tail().takeIf { it.isAttached }?.let {
                    BoundsFactory.fromOffsetAndSize(0L, IntSizeKt.toSize(argument.measuredSize))
                }
            }
            12 -> {
                val nodes = (receiver as LayoutNode).nodes
                // Skips all work when no node in the chain has bit 8 in its aggregate child kind
                // set.
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    // Walks the chain from the tail toward the head through parent links.
                    var parent: ModifierNode? = nodes.tail
                    while (parent != null) {
                        // Only nodes whose own kind set has bit 8 are expanded; any other node is
                        // passed over.
                        if ((parent.kindSet and 8) != 0) {
                            var child: ModifierNode? = parent
                            // list is a stack, allocated only when a delegating node has two or
                            // more matching delegates; a single match is followed directly.
                            var list: MutableVector? = null
                            while (child != null) {
                                if (child is SemanticsModifierNode) {
                                    val ref = argument as Ref.ObjectRef<Any?>
                                    // A clearing node replaces the configuration held by ref with
                                    // a fresh one flagged as clearing, so settings applied before
                                    // it are no longer reachable through ref.
                                    if (child.clearsDescendantSemantics()) {
                                        val config = SemanticsConfiguration()
                                        ref.element = config
                                        config.isClearingSemantics = true
                                    }
                                    // The merge flag is set on whatever configuration ref holds;
                                    // this cast and the one below need ref.element to already be a
                                    // SemanticsConfiguration.
                                    if (child.mergesDescendantSemantics()) {
                                        (ref.element as SemanticsConfiguration).isMergingSemanticsOfDescendants = true
                                    }
                                    child.applySemantics(ref.element as SemanticsConfiguration)
                                } else if ((child.kindSet and 8) != 0 && child is DelegatingNode) {
                                    // n counts delegates with bit 8. One match makes that delegate
                                    // the next child; with three matches, all three are pushed
                                    // onto list and child is left null.
                                    var n = 0
                                    var c: ModifierNode? = child.delegate
                                    while (c != null) {
                                        if ((c.kindSet and 8) != 0) {
                                            ++n
                                            if (n == 1) child = c else {
                                                val vector = list ?: MutableVector(arrayOfNulls<ModifierNode>(16)).also { list = it }
                                                if (child != null) {
                                                    vector.add(child)
                                                    child = null
                                                }
                                                vector.add(c)
                                            }
                                        }
                                        c = c.child
                                    }
                                    // With exactly one match, the loop runs again on that delegate
                                    // without touching the stack.
                                    if (n == 1) continue
                                }
                                // Continues with the next node popped from list; the inner loop
                                // ends when this yields null.
                                child = NodeUtils.pop(list)
                            }
                        }
                        parent = parent.parent
                    }
                }
                return Unit
            }
            13 -> {
                // Uses the placement scope of the coordinator wrapping the outer coordinator, and
                // falls back to the owner view's scope when there is no wrapper.
                val modifierNode = receiver as LayoutDelegate
                val scope = modifierNode.outerCoordinator().wrappedBy?.placementScope
                    ?: (Owners.requireOwner(modifierNode.layoutNode) as ComposeHostView).placementScope
                with(argument as MeasurePassDelegate) {
                    val offset = lastLayerBlock
                    val layer = lastExplicitLayer
                    // Picks one of three placements: with the explicit layer if one is stored,
                    // plain placement when there is no layer block, or placement with the last
                    // layer block.
                    when {
                        layer != null -> modifierNode.outerCoordinator().let {
                            // Each branch first lets the scope handle the motion frame of
                            // reference for the coordinator, and only then places it.
                            PlacementScope.handleMotionFrameOfReferencePlacement(it, scope)
                            // The position is lastPosition plus the coordinator's apparent-to-real
                            // offset; for example, (10, 20) plus (2, 0) gives (12, 20).
                            it.placeAtWithLayer(IntOffsets.plus(lastPosition, it.apparentToRealOffset), lastZIndex, layer)
                        }
                        offset == null -> modifierNode.outerCoordinator().let {
                            PlacementScope.handleMotionFrameOfReferencePlacement(it, scope)
                            it.placeAt(IntOffsets.plus(lastPosition, it.apparentToRealOffset), lastZIndex, null)
                        }
                        else -> modifierNode.outerCoordinator().let {
                            PlacementScope.handleMotionFrameOfReferencePlacement(it, scope)
                            it.placeAt(IntOffsets.plus(lastPosition, it.apparentToRealOffset), lastZIndex, offset)
                        }
                    }
                }
                return Unit
            }
            14 -> {
                (receiver as PlaceableResult).result.rulers?.let {
                    // The ruler block runs only when the measure result provides one.
                    it.invoke(PlaceableRulerScope(argument as LookaheadCapablePlaceable))
                }
                return Unit
            }
            15 -> {
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decodeDrawable = receiver as AnimatedImageDecoder
                var source: ImageSource = decodeDrawable.source
                // Rewriting applies only when the minimum frame delay is enforced and the data
                // starts with one of the two GIF headers; other data decodes from the original
                // source.
                if (decodeDrawable.enforceMinimumFrameDelay) {
                    val buffered = source.source()
                    if (buffered.rangeEquals(0L, GifHeaders.GIF_89A) || buffered.rangeEquals(0L, GifHeaders.GIF_87A)) {
                        // Wraps a fresh source() view in FrameDelayRewritingSource and buffers it;
                        // the replacement becomes the source that is decoded and later closed.
                        val rewritten = buffer.buffer(FrameDelayRewritingSource(source.source()))
                        val context = decodeDrawable.options.context
                        source = SourceImageSource(rewritten, ContextLambda(context, 1), null)
                    }
                }
                try {
                    val decoderSource = AnimatedImageDecoder.toDecoderSource(decodeDrawable, source)
                    val decodeListener = argument as Ref.BooleanRef
                    // Returns the decoded drawable; the listener is given decoderRef and the
                    // boolean reference taken from argument.
                    return ImageDecoder.decodeDrawable(decoderSource, DecoderListener(decoderRef, decodeDrawable, decodeListener))
                } finally {
                    // Runs on success and on failure alike: it closes any decoder left in
                    // decoderRef, then the source.
                    decoderRef.element?.close()
                    source.close()
                }
            }
            16 -> return ComposeHostView.handleKeyEvent(receiver as ComposeHostView, argument as KeyEvent)

            17 -> {
                val owner = receiver as ComposeHostView
                // Detaches the holder view without requesting a layout, then drops both map
                // entries for it.
                val group: ViewGroup = owner.`getAndroidViewsHandler$ui_release`()
                val holder = argument as AndroidViewHolder
                group.removeViewInLayout(holder)
                val layoutNodeToHolder = owner.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // The layout node returned by removing the holder's entry is the key removed from
                // the reverse map, so this order is required; a holder with no entry yields a null
                // key.
                val layoutNode = owner.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                TypeIntrinsics.asMutableMap(layoutNodeToHolder).remove(layoutNode)
                // Returns the detached holder to automatic accessibility importance.
                holder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                return Unit
            }
            18 -> {
                val scope = receiver as ScrollObservationScope
                val horizontal = scope.horizontalScrollAxisRange
                val vertical = scope.verticalScrollAxisRange
                val oldX = scope.oldXValue
                val oldY = scope.oldYValue
                // The delta is the current range value minus the stored one; old 100 and current
                // 140 give 40. A missing range or missing stored value, as on the first call,
                // gives 0.
                val deltaX = if (horizontal != null && oldX != null)
                    ((horizontal.value as Function0<*>).invoke() as Number).toFloat() - oldX else 0f
                val deltaY = if (vertical != null && oldY != null)
                    ((vertical.value as Function0<*>).invoke() as Number).toFloat() - oldY else 0f
                // Accessibility work happens only when at least one axis moved.
                if (deltaX != 0f || deltaY != 0f) {
                    val delegate = argument as ComposeAccessibilityDelegate
                    val virtualId = delegate.semanticsNodeIdToAccessibilityVirtualNodeId(scope.semanticsNodeId)
                    // If a node holds accessibility focus, its cached info receives fresh screen
                    // bounds; an IllegalStateException raised while doing so is ignored.
                    val focused = delegate.currentSemanticsNodes().get(delegate.focusedVirtualViewId) as AdjustedSemanticsNode?
                    if (focused != null) {
                        try {
                            val info = delegate.focusedNodeInfo
                            if (info != null) {
                                val rect: Rect = delegate.boundsInScreen(focused)
                                info.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {}
                    }
                    // Redraws the host view after any scroll.
                    delegate.view.invalidate()
                    val scrolled = delegate.currentSemanticsNodes().get(virtualId) as AdjustedSemanticsNode?
                    val layoutNode = scrolled?.semanticsNode?.layoutNode
                    // Records the scroll ranges under the scrolled node's virtual id and reports a
                    // subtree change, but only when that node still has a layout node.
                    if (layoutNode != null) {
                        if (horizontal != null) {
                            delegate.pendingHorizontalScrollEvents.set(virtualId, horizontal)
                        }
                        if (vertical != null) {
                            delegate.pendingVerticalScrollEvents.set(virtualId, vertical)
                        }
                        delegate.notifySubtreeAccessibilityStateChangedIfNeeded(layoutNode)
                    }
                }
                // Stores the current values as the baseline for the next call, whether or not
                // anything moved.
                if (horizontal != null) {
                    scope.oldXValue = (horizontal.value as Function0<*>).invoke() as Float?
                }
                if (vertical != null) {
                    scope.oldYValue = (vertical.value as Function0<*>).invoke() as Float?
                }
                return Unit
            }
            19 -> {
                val view = receiver as ComposeViewBase
                // Detaches the given attach-state listener from the view.
                view.removeOnAttachStateChangeListener(argument as ViewAttachListener)
                return Unit
            }
            // Detaches the observer from the lifecycle.
            20 -> { (receiver as Lifecycle).removeObserver(argument as LifecycleEventObserver); return Unit }
            21 -> {
                val newValue = receiver as TextFieldValue
                val state = argument as MutableState<TextFieldValue>
                val selection = state.value.selection
                // Writes only when the selection or the composition differs; text is not compared,
                // so a value that differs only in text is not written.
                if (TextRange.same(newValue.selection, selection)) {
                    val composition = state.value.composition
                    if (newValue.composition == composition) return Unit
                }
                state.value = newValue
                return Unit
            }

            22 -> {
                val layoutState = receiver as TextLinkScope?
                var text: AnnotatedString?
                if (layoutState != null) {
                    val list = layoutState.transforms
                    // With no transforms the cached text is reused; otherwise each transform runs
                    // in list order on a builder seeded with the current text.
                    if (list.isEmpty()) {
                        text = layoutState.cachedText
                    } else {
                        val builder = AnnotatedStringBuilder()
                        builder.append(layoutState.text)
                        val mySelf = AnnotatedStringScope(builder)
                        val size = list.size
                        for (index in 0 until size) (list.get(index) as Function1<Any?, Any?>).invoke(mySelf)
                        text = builder.toAnnotatedString()
                    }
                    // Caches the result; a null result falls through to the argument.
                    layoutState.cachedText = text
                    if (text != null) return text
                }
                // This path is also taken when there is no link scope.
                text = argument as AnnotatedString?
                return text
            }
            23 -> {
                val state = receiver as LegacyTextFieldState
                // Converts the configured IME action and passes it to the state's handler, then
                // returns true to report the action as handled.
                val action = ImeAction((argument as ImeOptions).imeAction)
                state.onImeAction.invoke(action)
                return true
            }
            24 -> {
                // size is the packed IntSize read from the state; its high 32 bits hold the width
                // used below.
                val size = ((argument as MutableState<*>).value as IntSize).packedValue
                val manager = receiver as FieldSelectionManager
                val dragPosition = manager.currentDragPosition()
                // Packed value of an unspecified offset.
                var globalPosition = 9205357640488583168L
                if (dragPosition != null) {
                    val state = manager.state
                    val text = if (state != null) state.textDelegate.text else null
                    if (text != null && text.length != 0) {
                        val handle = manager.draggingHandle.value as Handle?
                        if (handle != null) {
                            val selection = manager.value().selection
                            val rawOffset = when (handle) {
                                // Selection is packed, with the start in the high 32 bits (used
                                // for the cursor and start handles) and the end in the low 32 bits
                                // (used for the end handle).
                                Handle.Cursor, Handle.SelectionStart -> selection shr 32
                                Handle.SelectionEnd -> selection and 0xffffffffL
                            }
                            val offset = rawOffset.toInt()
                            val layoutState = manager.state
                            if (layoutState != null) {
                                val proxy = layoutState.layoutResult()
                                if (proxy != null) {
                                    val currentState = manager.state
                                    if (currentState != null) {
                                        val currentText = currentState.textDelegate.text
                                        if (currentText != null) {
                                            // Maps the handle offset into transformed text and
                                            // clamps it to the text length; 12 with a length of 10
                                            // gives 10.
                                            val transformed = manager.offsetMapping.originalToTransformed(offset)
                                                .coerceIn(0, currentText.length)
                                            val x = Offset.xOf(proxy.translateToInner(dragPosition.packedValue))
                                            val layout = proxy.value()
                                            val line = layout.lineForOffset(transformed)
                                            val left = layout.lineLeft(line)
                                            val right = layout.lineRight(line)
                                            // Clamps the drag x to the horizontal span of the
                                            // handle's line; min and max cover a line whose left
                                            // edge is greater than its right edge.
                                            val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                                            // A zero size always passes. Otherwise x may lie at
                                            // most half the width outside the line: with width 40
                                            // and line span 10..100, x 115 passes (15 ≤ 20) but x
                                            // 130 fails (30 > 20).
                                            if (IntSize.same(size, 0L) || !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                                val top = layout.lineTop(line)
                                                // The result is the clamped x at the vertical middle
                                                // of the line; top 40 and bottom 60 give y 50.
                                                globalPosition = OffsetPacking.pack(clampedX, (layout.lineBottom(line) - top) / 2 + top)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any failed check above leaves the default packed value in place.
                return Offset(globalPosition)
            }

            25 -> {
                val swipeState = receiver as AnchoredDraggableState
                val dragScope = swipeState.dragScope
                // positionOf gives NaN for a value with no anchor. In that case offset, velocity
                // and drag target stay as they are, but currentValue is still set below.
                val dragPosition = swipeState.anchors().positionOf(argument)
                if (!dragPosition.isNaN()) {
                    val target = dragScope.state
                    target.offset.update(dragPosition)
                    target.lastVelocity.update(0f)
                    swipeState.setDragTarget(null)
                }
                swipeState.setCurrentValue(argument)
                return Unit
            }
            26 -> {
                val controller = receiver as DrawerController
                // Closing is launched only if the state's confirm callback accepts Closed; true is
                // returned either way.
                if (controller.state.confirmValueChange.invoke(DrawerValue.Closed) as Boolean) {
                    launch.launch(argument as ContextScope, null, null, CloseDrawerTask(controller, null), 3)
                }
                return true
            }
            27 -> {
                val context = receiver as Context
                val name = (argument as PreferencesStoreDelegate).name
                // A name of settings gives filesDir/datastore/settings.preferences_pb, resolved
                // from the application context rather than the context passed in.
                val fileName = name + ".preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            28 -> {
                val bd = receiver as PackedSet
                val data = bd.elements
                val metadata = bd.metadata
                // lastIndex is metadata.size - 2, so the loop stops before the final Long and a
                // single-Long array scans nothing.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slots = metadata[i]
                        // Skips a group only when every byte has its high bit set and its lowest
                        // bit clear; any other group is scanned byte by byte.
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 before lastIndex and 7 at lastIndex, because (i -
                            // lastIndex).inv() is negative only when i equals lastIndex; lastIndex
                            // 2 gives 8, 8, 7.
                            val count = 8 - (i - lastIndex).inv().ushr(31)
                            for (e in 0 until count) {
                                // The element for a byte below 128 is recorded at index group*8
                                // plus the byte's position; group 1, byte 2 is element 10.
                                if ((slots and 0xffL) < 128L) {
                                    (argument as CompositionTracker).recordElement(data[(i shl 3) + e])
                                }
                                // Moves the next byte into the low 8 bits.
                                slots = slots shr 8
                            }
                            // A group shorter than 8 is the last one, so the scan ends there.
                            if (count != 8) return Unit
                        }
                        if (i == lastIndex) return Unit
                        i++
                    }
                }
                return Unit
            }
            else -> return "startEncoding rendering frame: ${(receiver as Ref.IntRef).element}, presentationTimeUs ${(argument as MediaCodec.BufferInfo).presentationTimeUs}"
        }
    }
}
