/*
 * Walks chars from first to last by step, holding codes as Int; the hasNext flag, not a bounds
 * check, ends the walk.
 */
package app.text.chars

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, last: Char, step: Int) : Iterator<Char> {
    @JvmField
    val finalElement: Int
    @JvmField
    var hasNext: Boolean
    @JvmField
    var next: Int
    @JvmField
    val step: Int

    init {
        this.step = step
        finalElement = last.code
        val f = first.code
        // A step pointing away from last, such as 'c' to 'a' by 1, starts empty.
        var diff = if (step > 0) f <= finalElement else f >= finalElement
        hasNext = diff
        next = if (hasNext) first.code else finalElement
    }

    override fun hasNext(): Boolean = hasNext


    override fun next(): Char {
        val value = next
        // Reaching finalElement clears hasNext instead of stepping, so last is returned once: 'a'
        // to 'e' by 2 yields a, c, e, and the next call throws.
        if (value != finalElement) {
            next = next + step
        } else {
            if (hasNext) hasNext = false else throw NoSuchElementException()
        }
        return value.toChar()
    }
}
