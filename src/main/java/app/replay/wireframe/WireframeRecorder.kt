package app.replay.wireframe

import app.ui.mapping.CanvasRecorder
import bill.BillMainPresenter
import wireframe.model.WireframeElement
import java.util.LinkedList

/**
 * A recorder for 'canvas' elements, that accepts a hierarchy of [WireframeElement]s
 * and collects the completed elements and views.
 */
internal class WireframeRecorder: CanvasRecorder() {
    val elementStack: LinkedList<PendingElement> = LinkedList()
    val completedElements: MutableList<Callback> = mutableListOf()
    private val frames: MutableList<List<Callback>> =
        BillMainPresenter(ArrayList()) { completedElements.toList() }

    var hasPendingElement: Boolean = false

    /**
     * The list of recorded frames.
     */
    override fun getFrames(): MutableList<List<Callback>> {
        return frames
    }

    /**
     * Pops the innermost pending element and adds it to the children of its parent,
     * or to the completed elements when it has no parent.
     */
    fun endElement() {
        // Calling this without a matching push throws IllegalStateException, so every push onto
        // elementStack must be paired with exactly one call.
        val lastElement = elementStack.removeLastOrNull() ?: error("Function beginElement was not called")
        // A nested element joins its parent's children, which must be mutable at runtime; only an
        // element with no parent becomes a CompletedElement.
        elementStack.lastOrNull()?.let { (it.element.children as MutableList<WireframeElement>).add(lastElement.element) }
            ?: completedElements.add(CompletedElement(lastElement.element))
        // Cleared on every pop, even when outer elements are still on the stack.
        hasPendingElement = false
    }
}
