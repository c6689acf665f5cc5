/*
 * Holds layout work that the fragment posts to run later. Type 0 focuses the search field and
 * opens the keyboard, and other types align the results card with the search card.
 */
package app.renvalia

import android.widget.LinearLayout
import app.util2.AppUtils

/**
 * Runnable executed by [RenvaLiaFragment].
 */
class MenuSearchRunnable(
    val type: Int,
    val fragment: RenvaLiaFragment
) : Runnable {

    override fun run() {
        when (this.type) {
            0 -> {
                val editText = this.fragment.binding.searchText
                editText.requestFocus()
                AppUtils.showKeyboard(editText, true)
            }
            else -> {
                val searchCard = this.fragment.binding.searchCard
                val root = this.fragment.binding.contentContainer
                val layoutParams = root.getLayoutParams() as LinearLayout.LayoutParams
                // For example, if topLayout is 1000 px wide and the search card spans 80 to 920,
                // both margins become 80.
                layoutParams.leftMargin = searchCard.left
                layoutParams.rightMargin = this.fragment.binding.topLayout.getWidth() - searchCard.right
                root.setLayoutParams(layoutParams)
            }
        }
    }
}
