package app.basket.suggestions

import ui.ViewCallbacks

/**
 * Follow-up actions on the basket screen, run once a short delay has passed; [kind] picks the
 * action. Kind 5 pulses the anchor section after the screen has scrolled it into the middle.
 */
class FragmentAction(private val owner: BasketFragment<*, *, *>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> ViewCallbacks(10, owner.bindingX.anchorView).run()
            else -> throw IllegalArgumentException("Unknown basket action $kind")
        }
    }
}
