/*
 * Records Compose draw calls into a wireframe when the canvas underneath is a WireframeRecorder,
 * and draws normally otherwise. In draw, the canvas is read through a chain of private fields by
 * reflection. It then looks for a hosting view group's child view, trying several field layouts in
 * turn and falling back on each NoSuchFieldException. A found view is added to the recorder's
 * completedElements as a ViewModifierPair. Otherwise a WireframeElement is pushed onto
 * elementStack, the content is drawn so that nested modifiers land beneath it, and the element is
 * closed with endElement. The companion resolves nextDrawNode once, for the first two layouts.
 */
package app.replay.wireframe

import android.graphics.Canvas
import android.graphics.Rect
import android.view.ViewGroup
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.draw.DrawModifier
import reflection.reflectionField
import wireframe.model.WireframeElement
import java.lang.reflect.Method

/**
 * Component that has an [id] to identify each composable node.
 *
 * If [isSensitive] is `true` or `false`, it overrides the value taken from the nearest
 * enclosing modifier that sets it, which is `false` when there is none.
 */
internal data class SessionReplayDrawModifier(
    val id: String?,
    val isSensitive: Boolean?,
) : DrawModifier {

    override fun ContentDrawScope.draw() { val scope = this
        // The chain runs canvasDrawScope, drawParams, canvas, internalCanvas. Any missing field
        // gives null, so the modifier falls through to a plain drawContent.
        val canvas = try {
            scope.reflectionField<Any>("canvasDrawScope")?.reflectionField<Any>("drawParams")
                ?.reflectionField<Any>("canvas")?.reflectionField<Canvas>("internalCanvas")
        } catch (e: NoSuchFieldException) {
            null
        }
        // Only a WireframeRecorder is recorded into. Any other canvas, including null, is just
        // drawn.
        if (canvas is WireframeRecorder) {
            // Resolves the child view of the enclosing view group, trying several node layouts
            val composeView = try {
                // First layout: onDraw sits directly on the node that nextDrawNode returns. If
                // nextDrawNodeMethod is null, nextDrawNode is null and the result is null without
                // an exception, so the later layouts are not tried.
                scope.reflectionField<Any>("drawNode")?.let { outerWrapper ->
                    val nextDrawNode = nextDrawNodeMethod?.invoke(null, outerWrapper)
                    val drawEntity = nextDrawNode?.reflectionField<Any>("onDraw")
                    val androidComposeView =
                        drawEntity?.reflectionField<ViewGroup>("this$0")
                    if (nextDrawNode != null && drawEntity != null && androidComposeView != null) {
                        androidComposeView.getChildAt(0)
                    } else null
                }
            } catch (e: NoSuchFieldException) {
                // Second layout, reached only when the first throws NoSuchFieldException: onDraw
                // sits under the node's element field.
                try {
                    scope.reflectionField<Any>("drawNode")?.let { drawNode ->
                        val nextDrawNode = nextDrawNodeMethod?.invoke(null, drawNode)
                        val delegate = nextDrawNode?.reflectionField<Any>("element")
                        val drawEntity = delegate?.reflectionField<Any>("onDraw")
                        val androidComposeView =
                            drawEntity?.reflectionField<ViewGroup>("this$0")
                        if (nextDrawNode != null && delegate != null && drawEntity != null && androidComposeView != null) {
                            androidComposeView.getChildAt(0)
                        } else null
                    }
                } catch (ex: NoSuchFieldException) {
                    // Third layout: drawEntity.next.modifier.onDraw, with the same outer-instance
                    // field giving the view group.
                    try {
                        scope.reflectionField<Any>("drawEntity")
                            ?.reflectionField<Any>("next")
                            ?.reflectionField<Any>("modifier")
                            ?.reflectionField<Any>("onDraw")
                            ?.reflectionField<ViewGroup>("this$0")
                            ?.getChildAt(0)
                    } catch (ex: NoSuchFieldException) {
                        null
                    }
                }
            }
            if (composeView != null) {
                // A pending element with no modifier is closed first, so the view is added after it
                // rather than inside it. One with a modifier stays open for its own endElement.
                if (canvas.hasPendingElement && canvas.elementStack.lastOrNull()?.modifier == null) {
                    canvas.endElement()
                }
                canvas.completedElements.add(ViewModifierPair(composeView, this@SessionReplayDrawModifier))
            } else {
                // The identity hash of the layout node serves as this element's identifier. When
                // neither path finds a node, the ?: fallback makes it 0, so the element gets the
                // string "0".
                val coordinatorId = try {
                    scope.reflectionField<Any>("drawNode")
                        ?.reflectionField<Any>("coordinator")
                        ?.reflectionField<Any>("layoutNode")
                        ?.let { System.identityHashCode(it) }
                } catch (ex: NoSuchFieldException) {
                    try {
                        scope.reflectionField<Any>("drawEntity")
                            ?.reflectionField<Any>("layoutNodeWrapper")
                            ?.reflectionField<Any>("layoutNode").let {
                                System.identityHashCode(it)
                            }
                    } catch (e: NoSuchFieldException) {
                        null
                    }
                } ?: 0
                // Unlike the view branch, this check does not consult hasPendingElement: any
                // innermost entry without a modifier is closed before the new one is pushed.
                val lastElement = canvas.elementStack.lastOrNull()
                if (lastElement != null && lastElement.modifier == null) {
                    canvas.endElement()
                }
                // The id defaults to "_null". Sensitivity takes this modifier's own value, else
                // the innermost stack entry whose modifier sets one, else false. For example, with
                // stack [A(true), B(null)] and isSensitive null, the search finds true at A.
                val element = WireframeElement(
                    id ?: "_null",
                    "JetpackComposeElement",
                    Rect(),
                    null,
                    "JetpackComposeElement",
                    false,
                    null,
                    1f,
                    ArrayList(),
                    null,
                    ArrayList(),
                    coordinatorId.toString(),
                    true,
                    isSensitive ?: canvas.elementStack.asReversed()
                        .firstNotNullOfOrNull { it.modifier?.isSensitive } ?: false,
                    null,
                )
                // The element is pushed before scope.drawContent(), so anything pushed while that runs nests
                // under it and inherits its sensitivity. endElement then pops it.
                canvas.elementStack.add(PendingElement(this@SessionReplayDrawModifier, element))
                // The flag tells a nested view branch that an element is open.
                canvas.hasPendingElement = true
                scope.drawContent()
                canvas.endElement()
            }
        } else {
            // No recorder means no wireframe bookkeeping, so only the content is drawn.
            scope.drawContent()
        }
    }

    companion object {
        /**
         * This is resolved once per class load, and null when the class or method is absent.
         */
        private val nextDrawNodeMethod: Method?

        init {
            nextDrawNodeMethod = try {
                Class.forName("androidx.compose.ui.node.LayoutNodeDrawScopeKt").getDeclaredMethod(
                    "nextDrawNode",
                    DelegatableNode::class.java,
                )
            } catch (e: ReflectiveOperationException) {
                null
            }

            if (nextDrawNodeMethod != null) {
                // This lets invoke reach the method even though it is not public.
                nextDrawNodeMethod.isAccessible = true
            }
        }
    }
}
