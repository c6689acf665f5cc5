/*
 * Case 0 casts input to Long and returns id; other cases return id paired with input cast to
 * Boolean.
 */
package app.checkout.flow

class ConstantOrSelectAction(
    val id: Boolean?,
    val caseIndex: Int
) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? = when (caseIndex) {
        0 -> {
            input as Long

            id
        }
        else -> Pair(id, input as Boolean)
    }
}
