package app.ui.header

import app.home.HomePresenter
import app.home.LocationsDetailsFragment

/**
 * Failure of a request that changed the location header's follow star. Kind 1 (the only use):
 * the star goes back to [wasFollowed], the state before the tap, and the error's message is shown.
 */
internal class AnimateHeaderAction(private val presenter: HomePresenter, private val wasFollowed: Boolean, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        presenter.favoriteFlow.value = wasFollowed
        val message = (error as? Throwable)?.message
        presenter.runOnView<Any?> { view -> (view as? LocationsDetailsFragment)?.showErrorDialog(message) }
        return Unit
    }
}
