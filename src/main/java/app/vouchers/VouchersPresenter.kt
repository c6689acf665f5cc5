/*
 * Holds the RedeemVoucherUseCase that VouchersClickListener calls on redeem.
 */
package app.vouchers

import app.base.BasePresenter

class VouchersPresenter(
    val redeemVoucherUseCase: RedeemVoucherUseCase
): BasePresenter(1)
