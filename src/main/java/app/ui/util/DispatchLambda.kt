/*
 * Runs many small one-argument callbacks from one class. Each instance holds up to three captured
 * values and an integer kind, and invoke casts those values and its argument to the types that
 * kind expects, then runs that branch. The branches register keyed state holders, walk views and
 * drag-drop or focus nodes, place Placeables in a PlacementScope, set layer alpha, scale and
 * origin, and draw text-field highlights and text. Others merge link styles, collect tree children
 * and detach lifecycle or pre-draw listeners. Nothing checks the captures at construction, so a
 * wrong pairing only fails as a cast error when invoked.
 */
package app.ui.util

import actions.ViewAction
import android.content.Context
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.I0_2
import animation.AnimatedFloat
import animation.AnimatedValue
import back.BackDispatcher
import backhandler.BackCallback
import binding.Binding
import closers.CloseAction
import collecting.Collector
import collections.CollectionHelpers
import collections.EmptyList
import components.Dimensions
import components.DraggableNode
import components.DrawerHolder
import androidx.compose.material.DrawerValue
import app.coroutine.context.EmptyContext
import decoration.Decoration
import decoration.NoForeground
import disposables.DisposableResult
import kotlinx.coroutines.CoroutineDispatcher
import dragdrop.DragDropNode
import drawing.DrawScope
import drawing.FillStyle
import drop.DropEvent
import focus.FocusOwner
import androidx.compose.ui.focus.FocusTargetModifierNode
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.MutableLayerScope
import graphics.Origin
import androidx.compose.ui.graphics.Shadow
import handling.Handler
import helpers.Helpers
import hits.HitTests
import androidx.compose.runtime.Composer
import input.InputState
import jobs.Cancellable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.MeasureScope
import layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import mathutil.MathHelpers
import modifier.OffsetNode
import modifier.PaddingNode
import modifier.PxOffsetNode
import androidx.compose.foundation.layout.OffsetNode as ShiftNode
import node.Nodes
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import offsets.Offsets
import overflow.Overflows
import platform.ComposeView
import platform.DragDropListener
import records.Record
import rects.Rects
import registry.RecordRegistry
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import scroll.Orientation
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.ContentInViewNode
import scroll.ScrollScopeHolder
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import sizing.PreDrawCallback
import coil.size.ViewSizeResolver
import androidx.compose.runtime.snapshots.SnapshotStateList
import state.MutableValue
import tasks.Task
import textfield.FieldState
import textfield.LinkState
import androidx.compose.foundation.text.TextAnnotatorScope
import kotlin.jvm.functions.Function1
import textinput.FieldValue
import textinput.InputSession
import textinput.OffsetMapping
import textlayout.Link
import androidx.compose.ui.text.AnnotatedString.Range
import textlayout.TextPainter
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.SpanStyle
import transition.EnterSpec
import transition.ExitSpec
import transition.TransitionEntry
import androidx.compose.animation.EnterExitState
import tree.TreeEntry
import tree.TreeSource
import units.Density
import androidx.compose.ui.unit.IntOffset
import views.ViewTraversal
import java.util.HashMap
import java.util.concurrent.CancellationException

/**
 * One-argument function whose body is chosen by [kind];
 * [first], [second] and [third] are the values that body works on.
 */
class DispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /** Focus search filter: skips [target], fails at the owner's root and otherwise asks [function]. */
    constructor(target: FocusTargetModifierNode, owner: FocusOwner, function: Function1<*, *>) :
        this(target, owner, function, 3)

    /**
     * Every kind that is not matched below, 25 for example, falls to the final branch. The
     * side-effect branches return Unit; kinds 0, 2, 3, 4, 5, 6, 8 and 11 return a value built or
     * looked up in their branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Shared Unit return value for the branches that act only through side effects.
        val result: Any? = Unit.INSTANCE
        when (kind) {
            0 -> {
                // Registers the StateEntry in third under key second in the BillMainView's
                // holders. A key already present throws before any map is changed, so a duplicate
                // leaves both maps as they were.
                val this_ = first as BillMainView
                val key = second
                if (this_.holders.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // Clears any saved state for the key before the live holder is stored, so the key
                // is kept in holders and no longer in savedStates.
                this_.savedStates.remove(key)
                val value = third as StateEntry
                this_.holders[key] = value
                return BillMainContract(value, this_, key, 0)
            }
            1 -> {
                // Reads the Binding stored in the view's tag and hands it to the captured function
                // before looking for a fragment manager.
                val arg0 = p as View
                val tag = arg0.getTag(2131296432) as Binding
                (first as Function1<Binding, Any?>).invoke(tag)
                val group = arg0 as? ViewGroup
                if (group != null) {
                    val fragment = second as Fragment?
                    var fragmentManager: FragmentManager? = fragment?.childFragmentManager
                    // The fragment's child manager is preferred; when there is no fragment, the
                    // activity's manager is used. If third is not a FragmentActivity, the manager
                    // stays null and is still passed on.
                    if (fragmentManager == null) {
                        fragmentManager =
                            ((third as Context?) as? FragmentActivity)?.supportFragmentManager
                    }
                    // Only ViewGroups are walked; a plain View gets the binding callback and
                    // nothing more.
                    ViewTraversal.visit(group, ViewAction(4, fragmentManager))
                }
                return result
            }
            2 -> {
                // Traversal step that looks for the node under the drop point. Only nodes that the
                // owner's drag-and-drop manager lists as interested are hit-tested. The first hit
                // is stored in the ObjectRef and stops the walk; every other node lets the walk
                // continue.
                val arg0 = p as TraversableNode
                val layoutNode = arg0 as DragDropNode
                val owner = Nodes.requireOwner(second as DragDropNode) as ComposeView
                if ((owner.dragAndDropManager as DragDropListener).interestedNodes.contains(layoutNode)) {
                    val event = (third as DropEvent).dragEvent as DragEvent
                    val point = event.x
                    val point2 = event.y
                    // The hit test uses the raw x and y of the platform DragEvent carried by the
                    // DropEvent.
                    if (HitTests.contains(layoutNode, Offsets.of(point, point2))) {
                        (first as Ref.ObjectRef<Any?>).element = arg0
                        return TraverseDescendantsAction.CancelTraversal
                    }
                }
                return TraverseDescendantsAction.ContinueTraversal
            }
            3 -> {
                val arg0 = p as FocusTargetModifierNode
                var funcResult = false
                // The excluded node in first yields false without calling the function. Any other
                // node at the owner's root throws; the rest get the function's answer.
                if (arg0 != first as FocusTargetModifierNode?) {
                    val owner = second as FocusOwner
                    if (arg0 == owner.rootNode) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    // The captured function must return a Boolean, or this cast fails.
                    funcResult = (third as Function1<FocusTargetModifierNode, Any?>).invoke(arg0) as Boolean
                }
                return funcResult
            }
            4 -> {
                // Appends the record to the snapshot list and returns a kind-1 contract holding
                // the registry, the record and the list.
                val arg1 = second as Record
                val this_ = first as SnapshotStateList
                this_.add(arg1)
                return BillMainContract(third as RecordRegistry, arg1, this_, 1)
            }
            5 -> {
                // Forwards the composer and both input states to Handler.handle; the captured
                // handler may be null.
                val arg0 = p as Composer
                val arg1 = second as InputState
                val arg2 = third as InputState
                return Handler.handle(first as Handler?, arg0, arg1, arg2)
            }
            6 -> {
                // Ignores the argument and builds a contract from the list, second and the
                // transition entry.
                return BillMainContract(first as SnapshotStateList, second, third as TransitionEntry)
            }
            7 -> {
                // A null animated value leaves its property at identity: alpha 1, scale 1, default
                // origin.
                val arg1 = first as AnimatedValue?
                val arg2 = second as AnimatedValue?
                val arg3 = third as AnimatedValue?
                with(p as MutableLayerScope) {
                    applyAlpha(if (arg1 != null) (arg1.value as Number).toFloat() else 1f)
                    applyScaleX(if (arg2 != null) (arg2.value as Number).toFloat() else 1f)
                    // Scale Y reads the same value as scale X, so both axes always scale by the
                    // same amount.
                    applyScaleY(if (arg2 != null) (arg2.value as Number).toFloat() else 1f)
                    applyOrigin(if (arg3 != null) (arg3.value as Origin).packed else Origin.DEFAULT)
                }
                return result
            }
            8 -> {
                // Chooses the transform origin for the transition state. Ordinal 0 prefers the
                // enter spec's scale origin and then the exit spec's. Ordinal 1 uses the captured
                // origin. Ordinal 2 prefers the exit spec and then the enter spec.
                val arg0 = p as EnterExitState
                val arg1 = second as EnterSpec
                val arg2 = third as ExitSpec
                val parent =
                    when (arg0.ordinal) {
                        0 -> arg1.data.scale?.let { Origin(it.origin) } ?: arg2.data.scale?.let { Origin(it.origin) }
                        1 -> first as Origin?
                        2 ->
                            arg2.data.scale?.let { Origin(it.origin) }
                                ?: arg1.data.scale?.let { Origin(it.origin) }
                        else -> throw NoWhenBranchMatchedException()
                    }
                // When no origin is found, the default origin is returned.
                return Origin(parent?.packed ?: Origin.DEFAULT)
            }
            9 -> {
                // The same empty context is used for the dispatch check and for the dispatch
                // itself.
                val arg1 = EmptyContext.INSTANCE
                val dispatcher = first as CoroutineDispatcher
                val observer = third as LifecycleEventObserver
                val lifecycle = second as Lifecycle
                // When the dispatcher reports that no dispatch is needed, removal runs
                // inline. Otherwise it is posted as a kind-23 Task carrying the same lifecycle and
                // observer.
                if (dispatcher.isDispatchNeeded(arg1)) {
                    dispatcher.dispatch(arg1, Task(23, lifecycle, observer))
                } else {
                    lifecycle.removeObserver(observer)
                }
                return result
            }
            10 -> {
                // The argument is the delta to scroll by, for example 10f.
                val arg0 = (p as Number).toFloat()
                val arg1 = first as ContentInViewNode
                val arg2 = arg1.reverseDirection
                // The sign is flipped unless reverseDirection is set. With a delta of 10 and
                // reverseDirection false, -10 is passed on.
                val density = (if (arg2) 1f else -1f) * arg0
                val node = arg1.logic
                val consumedDelta = node.reverseIfNeeded(node.toOffset(density))
                val containerAxisOffset = (third as ScrollScopeHolder).logic
                // The consumed amount is turned back into a single axis value, and the same sign
                // factor is applied again, so it can be compared with the requested delta.
                val scrollOffset = node.axisValue(
                    node.reverseIfNeeded(
                        ScrollingLogic.scrollBy(
                            containerAxisOffset,
                            containerAxisOffset.scope,
                            consumedDelta,
                            1
                        )
                    )
                ) * (if (arg2) 1f else -1f)
                // Cancels the job in second when less was consumed than requested. A request of 10
                // with 4 consumed cancels it, and so does a scroll that consumes nothing.
                if (Math.abs(scrollOffset) < Math.abs(arg0)) {
                    val message = "Scroll animation cancelled because scroll was not consumed ($scrollOffset < $arg0)"
                    val layoutInfo = second as Cancellable
                    val cause = CancellationException(message)
                    cause.initCause(null)
                    layoutInfo.cancel(cause)
                }
                return result
            }
            11 -> {
                // Adds the back callback tied to the lifecycle owner and returns a kind-3
                // DisposableResult that wraps the same callback.
                val animatable = first as BackDispatcher
                val callback = third as BackCallback
                animatable.addCallback(second as LifecycleOwner, callback)
                return DisposableResult(3, callback)
            }
            12 -> {
                val arg0 = p as PlacementScope
                val arg1 = first as OffsetNode
                val requester: Density = third as MeasureScope
                val node = second as Placeable
                // The x and y offsets are rounded to pixels with the measure scope's density. An
                // rtlAware node is placed with placeRelative, which mirrors x in right-to-left
                // layouts; otherwise place is used.
                if (arg1.rtlAware) {
                    PlacementScope.placeRelative(arg0, node, requester.roundToPx(arg1.x), requester.roundToPx(arg1.y))
                } else {
                    PlacementScope.place(arg0, node, requester.roundToPx(arg1.x), requester.roundToPx(arg1.y))
                }
                return result
            }
            13 -> {
                val arg0 = p as PlacementScope
                val arg1 = first as PxOffsetNode
                // high 32 bits hold x, low 32 bits hold y
                val packedValue = (arg1.offset.invoke(second as MeasureScope) as IntOffset).packed
                val node = third as Placeable
                // The rtlAware choice is the same as in kind 12, but both calls place with a
                // layer.
                if (arg1.rtlAware) {
                    PlacementScope.placeRelativeWithLayer(
                        arg0,
                        node,
                        (packedValue shr 32).toInt(),
                        (packedValue and 0xffffffffL).toInt()
                    )
                } else {
                    PlacementScope.placeWithLayer(
                        arg0,
                        node,
                        (packedValue shr 32).toInt(),
                        (packedValue and 0xffffffffL).toInt(),
                        null,
                        12
                    )
                }
                return result
            }
            14 -> {
                val arg0 = p as PlacementScope
                // Same placement as kind 12, for the other offset node type.
                val arg1 = first as ShiftNode
                val requester: Density = third as MeasureScope
                val node = second as Placeable
                if (arg1.rtlAware) {
                    PlacementScope.placeRelative(arg0, node, requester.roundToPx(arg1.x), requester.roundToPx(arg1.y))
                } else {
                    PlacementScope.place(arg0, node, requester.roundToPx(arg1.x), requester.roundToPx(arg1.y))
                }
                return result
            }
            15 -> {
                val arg0 = p as PlacementScope
                val arg1 = third as PaddingNode
                val requester = second as MeasureScope
                // The left padding is resolved against the layout direction, and the content is
                // placed at that left and top, rounded to pixels.
                val linearGradient = requester.roundToPx(arg1.paddings.left(requester.layoutDirection))
                val scale = requester.roundToPx(arg1.paddings.top())
                PlacementScope.place(arg0, first as Placeable, linearGradient, scale)
                return result
            }
            16 -> {
                // Stores the new field value, then compares its text with the text held in third
                // before overwriting that text.
                val value = p as FieldValue
                val valueState = second as MutableValue
                valueState.value = value
                val yVal = third as MutableValue
                val bool = (yVal.value as String?) == value.annotated.text()
                val annotated = value.annotated
                yVal.value = annotated.text()
                // The callback runs only when the text changed, so a change of selection alone
                // does not notify it.
                if (!bool) {
                    val function = first as Function1<String, Any?>
                    function.invoke(annotated.text())
                }
                return result
            }
            17 -> {
                // Draws a text field's highlight and text. Nothing is drawn until a layout result
                // exists. Only one highlight is drawn, chosen in this order: a non-collapsed
                // selection preview, then a deletion preview, then the real selection.
                val drawScope = p as DrawScope
                val arg1 = first as FieldState
                val defaultInputLine = arg1.layoutResult()
                if (defaultInputLine != null) {
                    val keyUpEventBubble = drawScope.drawContext().canvas()
                    val previewRange = (arg1.selectionPreview.value as TextRange).packed
                    val deletionRange = (arg1.deletionPreview.value as TextRange).packed
                    val completionParams = defaultInputLine.result()
                    val videoRequest = arg1.selectionBackground
                    val paint = arg1.highlightPaint
                    val mapping = third as OffsetMapping
                    if (!TextRange.collapsed(previewRange)) {
                        paint.applyColor(videoRequest)
                        // Range ends are mapped from original to transformed offsets. If both ends
                        // map to the same offset, no path is drawn.
                        val startIndex = mapping.originalToTransformed(TextRange.min(previewRange))
                        val endIndex = mapping.originalToTransformed(TextRange.max(previewRange))
                        if (startIndex != endIndex) {
                            keyUpEventBubble.drawPath(completionParams.pathForRange(startIndex, endIndex), paint)
                        }
                    } else if (!TextRange.collapsed(deletionRange)) {
                        val accessToken = completionParams.input.style.color()
                        // 16L is treated as no colour
                        val childLayout =
                            if (accessToken == 16L) {
                                null
                            } else {
                                ColorValue(accessToken)
                            }
                        val textColor = childLayout?.packed ?: ColorValue.DEFAULT
                        // The deletion highlight uses the text colour at a fifth of its alpha: a
                        // fully opaque colour gives alpha 0.2.
                        paint.applyColor(ColorValue.withAlpha(textColor, ColorValue.alpha(textColor) * 0.2f))
                        val startIndex = mapping.originalToTransformed(TextRange.min(deletionRange))
                        val endIndex = mapping.originalToTransformed(TextRange.max(deletionRange))
                        if (startIndex != endIndex) {
                            keyUpEventBubble.drawPath(completionParams.pathForRange(startIndex, endIndex), paint)
                        }
                    } else {
                        val layoutManager = second as FieldValue
                        if (!TextRange.collapsed(layoutManager.selection)) {
                            paint.applyColor(videoRequest)
                            val layoutInfo = layoutManager.selection
                            val graphViewInfo = mapping.originalToTransformed(TextRange.min(layoutInfo))
                            val mathPhrase = mapping.originalToTransformed(TextRange.max(layoutInfo))
                            if (graphViewInfo != mathPhrase) {
                                keyUpEventBubble.drawPath(completionParams.pathForRange(graphViewInfo, mathPhrase), paint)
                            }
                        }
                    }
                    // The canvas is clipped to the layout size only when the text overflows
                    // visually and Overflows.sameMode does not match the overflow with mode 3.
                    val isInEditMode = completionParams.hasVisualOverflow()
                    val focusMovementTracker = completionParams.input
                    val clip = isInEditMode && !Overflows.sameMode(focusMovementTracker.overflow, 3)
                    if (clip) {
                        val size = completionParams.size
                        // The size is packed with width in the high 32 bits and height in the low
                        // 32 bits. The clip rectangle starts at the zero offset.
                        val bounds = Rects.fromOffsetAndSize(
                            0L,
                            Helpers.packSize((size shr 32).toInt(), (size and 0xffffffffL).toInt())
                        )
                        // The save is paired with the restore in finally, so a failure while
                        // painting does not leave the clip on the shared canvas.
                        keyUpEventBubble.save()
                        DrawCanvas.clipRect(keyUpEventBubble, bounds)
                    }
                    val structure = focusMovementTracker.style
                    val graphicsContext = structure.span
                    val foreground = graphicsContext.foreground
                    val searchBy = graphicsContext.decoration ?: Decoration.NONE
                    val transparencyMode = graphicsContext.shadow ?: Shadow.NONE
                    val iconDrawable = graphicsContext.drawStyle ?: FillStyle.INSTANCE
                    try {
                        val brush = foreground.brush()
                        if (brush != null) {
                            // A NoForeground foreground paints with alpha 1 here, or with the
                            // default colour in the branch below.
                            val alpha = if (foreground !== NoForeground.INSTANCE) foreground.alpha() else 1f
                            TextPainter.paintBrush(
                                completionParams.paragraphs(),
                                keyUpEventBubble,
                                brush,
                                alpha,
                                transparencyMode,
                                searchBy,
                                iconDrawable)
                        } else {
                            val color = if (foreground !== NoForeground.INSTANCE) foreground.color() else ColorValue.DEFAULT
                            TextPainter.paintColor(
                                completionParams.paragraphs(),
                                keyUpEventBubble,
                                color,
                                transparencyMode,
                                searchBy,
                                iconDrawable)
                        }
                    } finally {
                        if (clip) {
                            keyUpEventBubble.restore()
                        }
                    }
                }
                return result
            }
            18 -> {
                // The list is transformed by F. The result goes to the current input session when
                // there is one, and then always to the callback in second.
                val list = p as List<*>
                val session = (third as Ref.ObjectRef<*>).element as InputSession?
                val fillAndPublishMeasureAndDraw = (first as I0_2).F(list)
                session?.updateState(null, fillAndPublishMeasureAndDraw)
                (second as Function1).invoke(fillAndPublishMeasureAndDraw)
                return result
            }
            19 -> {
                // Builds the link's style in layers: normal, then focused if interaction bit 1 is
                // set, hovered if bit 2 is set, pressed if bit 4 is set. Each later layer is
                // merged over the earlier ones, so its set values win. With interaction 5, normal
                // is merged with focused and then pressed, and hovered is skipped.
                val doNotPublish = p as TextAnnotatorScope
                val arg1 = second as Range
                val arg0 = arg1.item
                val defaultPlayAfterBufferedArgs = (arg0 as Link).styles()?.normal
                val interaction = (third as LinkState).interaction
                var focused: SpanStyle? =
                    if ((interaction.intValue() and 1) != 0) arg0.styles()?.focused else null
                if (defaultPlayAfterBufferedArgs != null) {
                    focused = defaultPlayAfterBufferedArgs.merge(focused)
                }
                var hovered: SpanStyle? =
                    if ((interaction.intValue() and 2) != 0) arg0.styles()?.hovered else null
                if (focused != null) {
                    hovered = focused.merge(hovered)
                }
                var pressed: SpanStyle? = null
                if ((interaction.intValue() and 4) != 0) {
                    pressed = arg0.styles()?.pressed
                }
                if (hovered != null) {
                    pressed = hovered.merge(pressed)
                }
                if (pressed != null) {
                    // The style is added over the link's range only when at least one layer is
                    // non-null.
                    doNotPublish.builder.addStyle(pressed, arg1.start, arg1.end)
                }
                return result
            }
            20 -> {
                val entry = p as TreeEntry
                // Inactive entries leave the map unchanged. An active entry with no children maps
                // its key to an empty list.
                if (entry.active) {
                    val source = second as TreeSource
                    val children = source.children
                    val key = entry.key
                    val componentsWithA: Iterable<*> =
                        if (children == null) {
                            EmptyList.INSTANCE
                        } else {
                            val renderableCodec = third as Collector
                            val results = renderableCodec.results
                            // The collector is reused across calls, so its results are cleared
                            // before each collection and do not carry over from the previous
                            // entry.
                            results.clear()
                            Helpers.collect(children, key, renderableCodec)
                            renderableCodec.finish(source.extra)
                            results
                        }
                    (first as HashMap<Any?, Any?>).put(key, CollectionHelpers.copyToList(componentsWithA))
                }
                return result
            }
            21 -> {
                // Places third at the origin and first to its right, raised by half of first's own
                // height. Wide spacing is used when first is wider than twice the threshold in
                // pixels: with a threshold of 20px, a width of 50 is over 40, so the wide gap
                // applies.
                val arg0 = p as PlacementScope
                val arg1 = first as Placeable
                val threshold = Dimensions.THRESHOLD
                val arg3: Density = second as MeasureScope
                val arg2 =
                    if (arg1.width > arg3.roundToPx(threshold) * 2)
                        Dimensions.WIDE_SPACING
                    else
                        Dimensions.NARROW_SPACING
                val sizeVec = third as Placeable
                PlacementScope.placeRelative(arg0, sizeVec, 0, 0)
                PlacementScope.placeRelative(
                    arg0,
                    arg1,
                    arg3.roundToPx(arg2) + sizeVec.width,
                    -arg1.height / 2
                )
                return result
            }
            22 -> {
                val arg0 = p as PlacementScope
                // During lookahead the node is placed at the anchor of the target value, which is
                // its resting place. Otherwise it is placed at the current offset, which
                // requireOffset demands to be present.
                val lookingAhead = (first as MeasureScope).isLookingAhead()
                val node = second as DraggableNode
                val axis = if (lookingAhead) {
                    node.state.anchors().positionOf(node.state.target.value)
                } else node.state.requireOffset()
                val xVal = node.orientation
                // The offset is applied only on the axis that matches the orientation; the other
                // axis stays 0.
                val offsetX = if (xVal == Orientation.Horizontal) axis else 0f
                val offsetY = if (xVal != Orientation.Vertical) 0f else axis
                val cosValue = MathHelpers.roundToInt(offsetX)
                val sinValue = MathHelpers.roundToInt(offsetY)
                PlacementScope.place(arg0, third as Placeable, cosValue, sinValue)
                return result
            }
            23 -> {
                // Sets the semantics text. A dismiss action, a kind-26 CloseAction with the holder
                // and scope, is added only while the drawer is Open.
                val receiver = p as SemanticsPropertyReceiver
                SemanticsProperties.TEXT_KEY.set(receiver, first as String?)
                val holder = second as DrawerHolder
                if ((holder.drawer.currentValue.value as DrawerValue) == DrawerValue.Open) {
                    dismiss.dismiss(CloseAction(26, holder, third as CoroutineScope), receiver)
                }
                return result
            }
            24 -> {
                // Both scale axes follow the current value of second, alpha follows third and the
                // origin follows first.
                val arg1 = second as AnimatedFloat
                val scaleValue = (arg1.current.value as Number).toFloat()
                val scope = p as MutableLayerScope
                scope.applyScaleX(scaleValue)
                scope.applyScaleY((arg1.current.value as Number).toFloat())
                scope.applyAlpha(((third as AnimatedFloat).current.value as Number).toFloat())
                scope.applyOrigin(((first as MutableValue).value as Origin).packed)
                return result
            }
            else -> {
                val listener = third as PreDrawCallback
                val observer = second as ViewTreeObserver
                val sizer = first as ViewSizeResolver
                // A ViewTreeObserver that is no longer alive cannot be used on Android, so the
                // listener is then removed through the view's current observer.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    sizer.view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
                return result
            }
        }
    }
}
