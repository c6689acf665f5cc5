package app.callbacks

import android.view.inputmethod.InputMethodManager
import app.filters.MenuAdapter
import app.renvalia.RenvaLiaFragment
import com.elnono.tenants.tenantname.databinding.FragmentOrderMenuSearchBinding

/**
 * Deferred work of the menu search screen, by [kind]: 14 builds the results adapter of a
 * [RenvaLiaFragment] when it is first used; 15 ends a search from the keyboard's done key, taking
 * the focus off the search field of a [FragmentOrderMenuSearchBinding] and hiding the keyboard.
 */
class TextViewBase(@JvmField val kind: Int, @JvmField val target: Any) : () -> Any {

    override fun invoke(): Any = when (kind) {
        14 -> with(target as RenvaLiaFragment) {
            MenuAdapter(uiDecorator, resourceManager, configDataManager, actionHandler)
        }
        15 -> {
            val field = (target as FragmentOrderMenuSearchBinding).searchText
            field.clearFocus()
            field.context.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(field.windowToken, 0)
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
