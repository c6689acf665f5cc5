package wireframe.model

import android.graphics.Point
import android.graphics.Rect

/**
 * One element of a recorded screen wireframe, for session replay.
 *
 * @property rect bounds on screen.
 * @property type kind of element when known, e.g. a text or an image.
 * @property typeName class name of what was drawn.
 * @property offset scroll offset of the content, null when it does not scroll.
 * @property skeletons shapes drawn behind the children; [foregroundSkeletons] over them.
 * @property children nested elements, in drawing order.
 * @property identity stable id of the underlying node across frames.
 * @property isDrawDeterministic whether drawing it again gives the same picture.
 * @property isSensitive whether its content must be masked in the recording.
 * @property isScrollable whether the element scrolls, null when unknown.
 */
data class WireframeElement(
    val id: String,
    val name: String,
    val rect: Rect,
    val type: String?,
    val typeName: String,
    val hasFocus: Boolean,
    val offset: Point?,
    val alpha: Float,
    val skeletons: List<Any>?,
    val foregroundSkeletons: List<Any>?,
    val children: List<WireframeElement>?,
    val identity: String?,
    val isDrawDeterministic: Boolean,
    val isSensitive: Boolean,
    val isScrollable: Boolean?,
)
