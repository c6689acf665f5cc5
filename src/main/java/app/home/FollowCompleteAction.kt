package app.home

import io.reactivex.functions.Action

/** The follow or unfollow request went through: the star shows [isFollowed], the state the request set. */
internal class FollowCompleteAction(private val presenter: HomePresenter, private val isFollowed: Boolean) : Action {
    override fun run() {
        presenter.favoriteFlow.value = isFollowed
    }
}
