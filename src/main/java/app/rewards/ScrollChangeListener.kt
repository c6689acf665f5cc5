package app.rewards

import com.dorvono.peppersdk.model.awards.Award

/**
 * Small functions of the reward details sheet; [kind] picks one. Kind 3 is the key the card
 * content is told apart by: the award's id, so the card is drawn again only for another award.
 * [target] and [arg] are unused by kind 3.
 */
class ScrollChangeListener(
    private val kind: Int,
    private val target: Any?,
    private val arg: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        3 -> (value as Award).id
        else -> throw IllegalArgumentException("Unknown reward details function $kind")
    }
}
