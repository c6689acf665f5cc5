package checkin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a [LocationSessionController] to its activity: the controller's subscriptions end when the
 * activity is destroyed.
 */
class BasketRecommendationViewHolder(private val controller: LocationSessionController) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        controller.disposables.clear()
        owner.lifecycle.removeObserver(this)
    }
}
