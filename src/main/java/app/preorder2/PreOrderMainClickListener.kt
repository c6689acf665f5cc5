package app.preorder2

import android.view.View

/**
 * Clicks on the menu screen's own views; [kind] picks which: 0 the dimmed overlay over the list
 * closes the categories or filters tab, 4 the basket summary card opens the basket.
 */
internal class PreOrderMainClickListener(private val fragment: PreOrderMainFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.stateSubject.onNext(CategoryTab.MAIN)
            4 -> fragment.viewModel.openBasket()
            else -> throw IllegalArgumentException("Unknown menu screen click $kind")
        }
    }
}
