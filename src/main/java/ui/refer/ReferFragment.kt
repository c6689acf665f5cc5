/*
 * Shows the refer-a-friend screen. It tints its views and picks a reward or no-reward message from
 * the tenant's referral settings. shareReferral asks the presenter's repository for a referral
 * behind a loading dialog. Success and failure both go to ReferralClickHandler: one shares the
 * returned code, the other shows an error dialog. The presenter is set in onAttach, before view
 * setup or sharing use it.
 */
package ui.refer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import insets.applyBottomInsets
import app.misc.ClickHandler
import app.placeholder.Placeholder
import app.ui.ScreenHost
import app.ui.BaseFragment
import app.util2.AppUtils
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentReferBinding
import com.dorvono.peppersdk.model.referal.CreateReferalResponse

class ReferFragment : BaseFragment<Any, ReferralParams, FragmentReferBinding>(), ScreenHost {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReferBinding get() =
        ReferBindingInflater

    override val screenHost: ScreenHost get() = this

    override val screenName: String = "fragRefer"

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectOnce { presenter = it.provider43.get() as ReferralParams }
    }

    /**
     * Lazy, so the string is read once, on first access of title, while the fragment has a
     * context.
     */
    private val titleLazy = lazy { getString(R.string.title_refer) }

    override val title: String get() = titleLazy.value

    // ----------------------------------------------------------------
    // View setup
    // ----------------------------------------------------------------

    override fun setupViews() {
        val binding = this.binding

        binding.root.applyBottomInsets()

        uiDecorator.applyShapeRadius(binding.bannerCard, false)
        uiDecorator.applySecondaryTextTint(binding.titleText)
        uiDecorator.applyTextViewTint(binding.messageText)
        uiDecorator.applyTextViewTint(binding.infoText)
        uiDecorator.applyButtonTint(binding.referButton)

        binding.bannerImage.setImageDrawable(resourceManager.getDrawableByName("referral_banner"))

        // Missing tenant or referral settings count as zero stamps, which selects the no-reward
        // message.
        val stamps = configDataManager.getTenantSettings()?.referralSettings?.stampsPerReferee ?: 0
        // The reward text needs both a positive stamp count and loyalty enabled; e.g. 3 stamps
        // with loyalty on fill amount "3" and the plural purchases form for 3.
        if (stamps > 0 && configDataManager.getTenantSettings()?.isLoyaltyEnabled == true) {
            binding.messageText.setText(
                resourceManager.getString(
                    R.string.referral_message,
                    Placeholder("amount", (configDataManager.getTenantSettings()?.referralSettings?.stampsPerReferee ?: 0).toString()),
                    Placeholder(
                        "items",
                        resourceManager.getQuantityString(
                            R.plurals.purchases,
                            configDataManager.getTenantSettings()?.referralSettings?.stampsPerReferee ?: 0,
                        ),
                    ),
                ),
            )
        } else {
            binding.messageText.setText(resourceManager.getString(R.string.referral_message_no_reward))
        }

        binding.referButton.setOnClickListener(ClickHandler(8, this))
    }

    override fun onResume() {
        super.onResume()
        // Hides any open keyboard each time the screen resumes; skipped when no activity is
        // attached.
        activity?.let { AppUtils.hideCurrentKeyboard(it) }
    }

    /**
     * The refer button: creates a referral with a loading dialog and offers its code to share.
     * A failure is shown in an error dialog.
     */
    fun shareReferral() {
        val dialog = presenter.loadingManager.createAndPostDialog(R.string.app_loading_message)
        // A null from createReferral returns without subscribing.
        val referral = presenter.sdkHelper.createReferral(dialog) ?: return
        // The subscription is held in the fragment's disposables. Success hands kind 0 the
        // response's code, and failure hands kind 1 the throwable.
        disposables.add(
            referral.subscribe(
                { response -> ReferralClickHandler(this, 0).invoke((response as CreateReferalResponse).code) },
                { error -> ReferralClickHandler(this, 1).invoke(error) }
            )
        )
    }
}
