/*
 * Presenter giving the refer screen its referral repository and loading-dialog helper.
 */
package ui.refer

import app.analytics.DialogHelper
import app.base.BasePresenter
import app.checkout.PepperRepository

class ReferralParams(
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
) : BasePresenter(1)
