package app.about

import app.debug.settings.DebugFragment

/**
 * What the About screen's debug confirmation does once confirmed; [kind] 1 opens the debug
 * settings on top of [fragment]'s screen.
 */
class DebugConfirmListener(private val fragment: AboutFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> fragment.navigator.fragmentNavigator.navigateTo(DebugFragment(), true)
            else -> throw IllegalArgumentException("No debug action for kind $kind")
        }
    }
}
