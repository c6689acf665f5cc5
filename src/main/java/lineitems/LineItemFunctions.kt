package lineitems

import app.model.PaymentItem

/**
 * How the bill's lines are written out; [kind] picks which. Kind 2 names a modifier of an item
 * line: its title, prefixed with its count when above 1 ("2x Extra cheese").
 */
class LineItemFunctions(private val kind: Int) : (PaymentItem) -> CharSequence {
    override fun invoke(line: PaymentItem): CharSequence = when (kind) {
        2 -> if (line.count > 1) "${line.count}x ${line.title}" else line.title
        else -> throw IllegalArgumentException("Unknown line format $kind")
    }
}
