package app.rewards

import base.BasePresenter
import app.checkout.UserPrefsStore
import com.dorvono.peppersdk.model.awards.Award
import ue.r_2
import app.callbacks.SwitchFunction0

class RewardDetailsViewModel(
	@JvmField val storageHelper: UserPrefsStore
) : BasePresenter(1) {
	/**
	 * Holds null until onCreate supplies the award. dispatcherFlow starts at MAIN.
	 */
	@JvmField
	val statusFlow = r_2.c(null as Award?)
	@JvmField
	val dispatcherFlow = r_2.c(AwardNavTarget.MAIN)
	@JvmField
	val contentLazy = lazy(SwitchFunction0(13, this))
}
