package app.input

import android.view.inputmethod.InputMethodManager
import binding.SwitchableRootBinding

/**
 * The keyboard's done key on a search field, by [kind]: 3 ends the country picker's search,
 * taking the focus off its field and hiding the keyboard.
 */
class EditorActionHandler(@JvmField val kind: Int, @JvmField val target: Any) : () -> Unit {

    override fun invoke() {
        when (kind) {
            3 -> {
                val field = (target as SwitchableRootBinding).searchInput
                field.clearFocus()
                field.context.getSystemService(InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(field.windowToken, 0)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
