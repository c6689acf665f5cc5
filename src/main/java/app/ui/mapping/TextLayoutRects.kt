/*
 * Turns a text Layout into DrawItem rectangles, handing each to onNode and stopping after
 * maxLineCount lines. Spanned text is replayed onto the shared recordingCanvas and adjacent runs
 * are merged. Other text yields one rectangle per line holding a visible character, filled with
 * the paint's resolved color.
 */
package app.ui.mapping

import android.graphics.Color
import android.graphics.Rect
import android.text.Layout
import android.text.Spanned
import app.ui.spec.DrawableSpec
import java.lang.Character
import app.ui.model.DrawItem

internal object TextLayoutRects {
    val recordingCanvas = CanvasRecorder()

    inline fun drawTextRects(layout: Layout, maxLineCount: Int, onNode: (DrawItem) -> Unit) {
        if (layout.text is Spanned) {
            val recorder = recordingCanvas
            layout.draw(recorder)
            val collected = recorder.items

            var topLimit = -1
            var lineCount = 0
            var index = 0
            while (index < collected.size) {
                var node = collected[index]
                // Merge following items that continue this one horizontally with the same spec and state.
                var mergeIndex = index + 1
                while (mergeIndex < collected.size) {
                    val next = collected[mergeIndex]
                    // Example: runs spanning 0..10 and 10..25 with equal spec and state become one
                    // node spanning 0..25; the first item's bounds are widened in place.
                    if (node.spec == next.spec &&
                        node.bounds.right == next.bounds.left &&
                        node.state == next.state
                    ) {
                        node.bounds.right = next.bounds.right
                        mergeIndex++
                        continue
                    }
                    break
                }
                // An item starts a counted line only when its top lies below the bottom of the
                // last counted line. An item at top 0 starts the first counted line.
                if (node.bounds.top > topLimit) {
                    // With maxLineCount 1, the first item whose top lies below the first line's
                    // bottom ends the loop, and nothing after it reaches onNode.
                    if (++lineCount > maxLineCount) {
                        break
                    }
                    topLimit = node.bounds.bottom
                }
                onNode(node)
                index = mergeIndex
            }
            // Runs after both a normal finish and the line-limit break, so recorded items never
            // carry into the next call.
            collected.clear()
            return
        }
        val paint = layout.paint
        val fillColor = PaintUtils.resolveColor(paint)
        // A fully transparent resolved color, including the 0 returned for a RuntimeShader, emits
        // nothing.
        if (Color.alpha(fillColor) == 0) {
            return
        }
        val lineTotal = maxLineCount.coerceAtMost(layout.lineCount)
        var lineIndex = 0
        while (lineIndex < lineTotal) {
            val text = layout.text
            var charIndex = layout.getLineStart(lineIndex)
            val charEnd = layout.getLineEnd(lineIndex)
            // Lines holding only whitespace are skipped; at the first visible character one
            // rectangle for the whole line is emitted.
            while (charIndex < charEnd) {
                if (!Character.isWhitespace(text[charIndex])) {
                    val left = layout.getLineLeft(lineIndex).toInt()
                    val top = layout.getLineTop(lineIndex)
                    // Values are truncated to Int, so a line left of 12.7 and width of 100.4 give
                    // left 12 and right 112.
                    val right = (left + layout.getLineMax(lineIndex).toInt())
                    val bottom = layout.getLineBottom(lineIndex)
                    val rect = Rect(left, top, right, bottom)
                    val item = DrawItem(2, DrawableSpec(fillColor), 0, rect, null, null, false)
                    onNode(item)
                    break
                }
                charIndex++
            }
            lineIndex++
        }
    }
}
