/*
 * Two constructors fix which backing object the list reads, and each override switches on kind. In
 * reverse mode it indexes the delegate list from its end and iterates through
 * PositionedListIterator over this list itself. In match mode it reads groups from the match's
 * matcher and narrows lookups to String arguments.
 */
package app.collections

import iteration.PositionedListIterator
import kotlin.ranges.IntProgression
import regex.RegexMatch
import strings.MessageBuilder

/**
 * Read-only list that shows either another list in reverse order (kind 0)
 * or the groups of a regex match, unmatched groups as "" (kind 1).
 */
class WrappedList : ReadOnlyListBase<Any?> {
    val kind: Int
    val delegate: Any

    constructor(delegate: List<*>) : super() {
        kind = 0
        this.delegate = delegate
    }

    constructor(match: RegexMatch) : super() {
        kind = 1
        delegate = match
    }

    override fun listIterator(): ListIterator<Any?> = when (kind) {
        0 -> PositionedListIterator(this, 0)
        else -> super.listIterator()
    }

    override fun listIterator(index: Int): ListIterator<Any?> = when (kind) {
        0 -> PositionedListIterator(this, index)
        else -> super.listIterator(index)
    }

    /**
     * Group 0 is the whole match, so a pattern with two groups gives a size of 3.
     */
    override val size: Int
        get() = when (kind) {
            0 -> (delegate as List<*>).size
            else -> (delegate as RegexMatch).matcher.groupCount() + 1
        }

    /**
     * Every group is returned as a String, so a non-String argument is answered false without a
     * scan.
     */
    override fun contains(element: Any?): Boolean = when (kind) {
        1 -> if (element !is String) false else super.contains(element)
        else -> super.contains(element)
    }

    override fun get(index: Int): Any? = when (kind) {
        0 -> {
            // Index i reads delegate index lastIndex - i, so with 4 elements index 0 reads element
            // 3. The range is checked here so that the message names the caller's index rather
            // than the mirrored one.
            if (index < 0 || index > lastIndex) {
                throw IndexOutOfBoundsException(
                    MessageBuilder.startMessage(index, "Element index ", " must be in range [")
                        .append(IntProgression(0, lastIndex, 1)).append("].").toString()
                )
            }
            (delegate as List<*>)[lastIndex - index]
        }

        else -> (delegate as RegexMatch).matcher.group(index) ?: ""
    }

    override fun indexOf(element: Any?): Int = when (kind) {
        1 -> if (element !is String) -1 else super.indexOf(element)
        else -> super.indexOf(element)
    }

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> PositionedListIterator(this, 0)
        else -> super.iterator()
    }

    override fun lastIndexOf(element: Any?): Int = when (kind) {
        1 -> if (element !is String) -1 else super.lastIndexOf(element)
        else -> super.lastIndexOf(element)
    }
}
