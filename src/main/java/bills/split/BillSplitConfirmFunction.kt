/*
 * Turns the validity check into the confirm step: when valid, it takes the current entered amount
 * once and selects it as the payment method; when invalid, it fails with IllegalArgumentException.
 */
package bills.split

import app.checkout3.AmountValue
import io.reactivex.Completable

class BillSplitConfirmFunction(val presenter: BillSplitPresenter) : Function1<Boolean, Completable> {

    override operator fun invoke(it: Boolean): Completable {
        return if (it)
            presenter.amountSubject.take(1)
                .singleOrError().flatMapCompletable {
                    presenter.billUseCase.selectPaymentMethod(AmountValue(it))
                }
        else
            Completable.error(
                IllegalArgumentException()
            )
    }
}
