package app.preorder2

import android.view.View

/**
 * The menu toolbar's buttons; [kind] picks which: 1 the filter button opens the filters tab, 2 the
 * menu button opens the categories tab, 3 the apply button on the filters tab goes back to the
 * menu with the chosen filters.
 */
internal class PreOrderClickListener(private val fragment: PreOrderMainFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> fragment.stateSubject.onNext(CategoryTab.FILTERS)
            2 -> fragment.stateSubject.onNext(CategoryTab.CATEGORIES)
            3 -> fragment.stateSubject.onNext(CategoryTab.MAIN)
            else -> throw IllegalArgumentException("Unknown menu toolbar button $kind")
        }
    }
}
