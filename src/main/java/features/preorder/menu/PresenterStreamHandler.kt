package features.preorder.menu

import io.reactivex.functions.Consumer

/**
 * The steps of the categories presenter's category stream; [kind] selects which one runs:
 * 0 shows the progress when the stream is subscribed, 1 hides it once a result arrives, and 2
 * publishes the category groups, or none while ordering is not available.
 */
class PresenterStreamHandler(val presenter: PreOrderMenuCategoriesPresenter, val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> presenter.filtersOpenSubject.onNext(true)
            1 -> presenter.filtersOpenSubject.onNext(false)
            2 -> {
                val (groups, available) = value as Pair<*, *>
                presenter.categoriesSubject.onNext(
                    if (available == true) (groups as List<*>).filterNotNull() else emptyList()
                )
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
