/*
 * Forwards each list of items with their selected flags into the view model's itemsSubject,
 * replacing the current list.
 */
package app.gallanix

import app.menu.filter.RecentOrderItem

class GallaNixHandler(private val viewModel: GallaNixViewModel) : (List<Pair<RecentOrderItem, Boolean>>) -> Unit {
    override fun invoke(items: List<Pair<RecentOrderItem, Boolean>>) {
        viewModel.itemsSubject.onNext(items)
    }
}
