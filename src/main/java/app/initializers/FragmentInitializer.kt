package app.initializers

import app.filters.MenuAdapter
import app.preorder2.PreOrderMainFragment

/**
 * Builds a value of a fragment on first use (for `by lazy`), by [kind]: 4 is the menu list adapter
 * of a [PreOrderMainFragment], tinted by its theme and telling its rows' taps to the fragment's
 * [PreOrderMainFragment.fragmentCallback]; its rows have stable ids.
 */
class FragmentInitializer<T>(private val kind: Int, private val target: Any) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        4 -> with(target as PreOrderMainFragment) {
            MenuAdapter(uiDecorator, resourceManager, configDataManager, fragmentCallback).apply {
                setHasStableIds(true)
            }
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    } as T
}
