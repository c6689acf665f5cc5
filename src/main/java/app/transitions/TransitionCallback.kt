package app.transitions

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import app.renvalia.MenuSearchRunnable
import app.renvalia.RenvaLiaFragment

/**
 * Runs once the shared element transition into [fragment] ends. Type 1 then focuses the search
 * field and opens the keyboard, as the fragment does on resume.
 */
class TransitionCallback(private val type: Int, private val fragment: RenvaLiaFragment) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
        when (type) {
            1 -> fragment.binding.searchText.post(MenuSearchRunnable(0, fragment))
            else -> throw IllegalArgumentException("Unknown transition step $type")
        }
    }
}
