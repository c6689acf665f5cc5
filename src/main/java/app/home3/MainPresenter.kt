package app.home3

import app.base.BasePresenter
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.checkout.flow.ErrorHandlerFunction

/**
 * Presenter of the main screen. A referral (campaign) code that reached the app through a link is
 * claimed for the signed-in user; signed out, it stays stored and is claimed after sign-up.
 */
class MainPresenter(
    private val sdkHelper: PepperRepository,
    private val storageHelper: UserPrefsStore,
) : BasePresenter(), MainContract.Presenter {

    /** Claims a code stored earlier, so a screen recreated after a link still claims it. */
    override fun initialize() {
        setCampaign(storageHelper.preferences.getString("pepper_ref_code", ""))
    }

    /**
     * Claims [code] when a user is signed in; a failure is shown on the main screen. Claimed or
     * refused, the code is no longer stored, so the next link's code is read and claimed.
     */
    fun setCampaign(code: String?) {
        if (code.isNullOrBlank() || !storageHelper.isLoggedIn()) return
        val claim = sdkHelper.claimReferral(code) ?: return
        disposables.add(
            claim.subscribe(
                { storageHelper.preferences.edit().remove("pepper_ref_code").apply() },
                {
                    storageHelper.preferences.edit().remove("pepper_ref_code").apply()
                    runOnView(ErrorHandlerFunction(it, 17))
                },
            )
        )
    }
}
