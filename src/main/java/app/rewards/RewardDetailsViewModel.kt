/*
 * Holds the reward screen's state: the award shown, null until the fragment sets it, and the
 * navigation target, which starts at MAIN.
 */
package app.rewards

import app.base.BasePresenter
import app.checkout.UserPrefsStore
import com.dorvono.peppersdk.model.awards.Award
import kotlinx.coroutines.flow.MutableStateFlow
import app.callbacks.SwitchFunction0

class RewardDetailsViewModel(
	@JvmField val storageHelper: UserPrefsStore
) : BasePresenter(1) {
	@JvmField
	val statusFlow = MutableStateFlow(null as Award?)
	@JvmField
	val dispatcherFlow = MutableStateFlow(AwardNavTarget.MAIN)
	@JvmField
	val contentLazy = lazy(SwitchFunction0(13, this))
}
