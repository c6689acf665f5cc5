/*
 * Keeps a record for each pointer seen in incoming touch events and works out a focus point
 * between up to two of them. obtainPointer finds or creates the ParcelCreator for the event's
 * acting pointer and stores that pointer's offset-adjusted integer position and a tool-type code.
 * centroid is static and reads only the event, so it can be used without a tracker.
 */
package app.touch

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import gesture.GestureDetector
import paging.GestureCallback
import android.view.VelocityTracker
import camera.util.LazyUtils
import java.util.ArrayList
import java.util.HashMap

class PointerTracker(context: Context, callback: GestureCallback) {
    val callback: GestureCallback = callback
    val viewConfig: ViewConfiguration = ViewConfiguration.get(context)
    val gestureDetector: GestureDetector = GestureDetector(this)
    /**
     * The key is the id that LazyUtils.pointerIdOf reads from the event. Each value is the record
     * obtainPointer creates the first time that id appears and then updates on every later event.
     */
    val pointers: HashMap<Int, ParcelCreator> = HashMap()
    val pointerHistory: ArrayList<ParcelCreator> = ArrayList()

    var scrolling: Boolean = false
    var pinching: Boolean = false
    var dragging: Boolean = false
    var downTime: Long = 0
    var lastEventTime: Long = 0
    var lastX: Int = 0
    var lastY: Int = 0
    var gestureListener: Callback? = null
    var velocityTracker: VelocityTracker? = null

    /**
     * Returns the same ParcelCreator object for a given event id on every call. Only the first
     * call for an id assigns a tracker id and a tool type, and later calls just move it.
     */
    fun obtainPointer(event: MotionEvent, offsetX: Float, offsetY: Float): ParcelCreator {
        val pointerId = LazyUtils.pointerIdOf(event)
        var pointer = pointers[pointerId]
        // The position comes from the pointer at actionIndex, shifted by the offset and truncated
        // by toInt. For example, getX of 10.7 with an offsetX of 2.0 gives 12.
        val x = (event.getX(event.actionIndex) + offsetX).toInt()
        val y = (event.getY(event.actionIndex) + offsetY).toInt()

        if (pointer == null) {
            // The counter lives in the companion object, so every tracker in the process shares
            // it. The ids keep rising across gestures and are separate from the MotionEvent
            // pointer ids used as map keys.
            val pid = pointerIdCounter++
            // The tracker numbers stylus and mouse the other way round from MotionEvent.
            val toolType = when (event.getToolType(event.actionIndex)) {
                MotionEvent.TOOL_TYPE_FINGER -> 1
                MotionEvent.TOOL_TYPE_STYLUS -> 3
                MotionEvent.TOOL_TYPE_MOUSE -> 2
                MotionEvent.TOOL_TYPE_ERASER -> 4
                else -> 5
            }
            pointer = ParcelCreator(pid, x, y, toolType)
            pointers[pointerId] = pointer
        } else {
            // The existing record is updated in place, so anyone holding it sees the new
            // coordinates. Its id and tool type stay as they were first set.
            pointer.x = x
            pointer.y = y
        }
        return pointer
    }

    companion object {
        @JvmField
        var pointerIdCounter: Int = 0

        // Average position of at most the first two pointers, leaving out the one going up.
        @JvmStatic
        fun centroid(event: MotionEvent, offsetX: Float, offsetY: Float): PointF? {
            val pointerUp = LazyUtils.isPointerUp(event)

            // Returns null only when the event is a pointer-up and that pointer is the only one.
            // In every other case at least one pointer is left to average, so count is never zero
            // here.
            if (!pointerUp || event.pointerCount != 1) {
                val numPointers = minOf(event.pointerCount, 2)
                var sumX = 0f
                var sumY = 0f
                var count = 0

                for (i in 0 until numPointers) {
                    // On a pointer-up, the lifting pointer is skipped only if it is index 0 or 1.
                    // If a third finger lifts, both of the first two are still averaged.
                    if (!pointerUp || event.actionIndex != i) {
                        sumX += event.getX(i)
                        sumY += event.getY(i)
                        count = count + 1
                    }
                }

                // Example: pointers at (10, 20) and (30, 40) with offsets of 5 give (25, 35). If
                // pointer 1 is lifting, the result is (15, 25).
                return PointF(offsetX + (sumX / count), offsetY + (sumY / count))
            }

            return null
        }
    }
}
