/*
 * Dispatches a click to one of the basket screen's actions, chosen by the index fixed when the
 * handler is built. Most branches call the owner's presenter. Others scroll the owner's scroll
 * view, open the custom tip dialog or push to the owner's expansion subjects. Asynchronous work is
 * subscribed through AppUtils, and each disposable goes into owner.disposables so it lives no
 * longer than the fragment. Any index outside 0 to 11 falls back to proceed().
 */
package app.basket.suggestions

import android.view.View
import app.analytics.AnalyticsTracker
import app.checkout.presenter.CheckoutPresenter
import app.util2.AppUtils
import checkout.CheckoutValidation
import checkout.CardExpired as DetailsInvalid
import checkout.PaymentMethodMissing as DetailsMissing
import checkout.PhoneNumberInvalid
import common.ValueHolder
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ui.ViewCallbacks

/**
 * Click listener whose action is chosen by [index].
 */
class ClickHandler(val owner: BasketFragment<*, *, *>, val index: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (index) {
      0 -> {
        // The selection is cleared before proceeding, so proceed() runs with no selected item.
        owner.presenter.setSelectedItem(null)
        owner.presenter.proceed()
      }
      1 -> {
        owner.bindingX.scrollView.smoothScrollTo(0, owner.bindingX.headerView.height)
      }
      2 -> {
        val checkoutPresenter = owner.presenter as CheckoutPresenter
        // Blocks the click thread until validationState emits; if the stream completes empty, the
        // null holder makes validation null and the branch does nothing.
        val validation =
          checkoutPresenter.validationState.blockingFirst(ValueHolder<CheckoutValidation>(null)).value
        if (validation != null) {
          // Card-detail failures lead to the details section and phone failures to the phone
          // section.
          val target = when (validation) {
            is DetailsInvalid, is DetailsMissing -> owner.bindingX.detailsSection
            is PhoneNumberInvalid -> owner.bindingX.phoneSection
          }
          owner.bindingX.scrollView.smoothScrollTo(0, target.top)
          // Act on the target view shortly after scrolling to it
          val disposable = AppUtils.subscribeComplete(
            Completable.timer(250L, TimeUnit.MILLISECONDS),
            { ViewCallbacks(10, target).run() }
          )
          // Registering the disposable lets the fragment cancel the delayed callback when it
          // clears its disposables.
          owner.disposables.add(disposable)
          if (validation is PhoneNumberInvalid) {
            owner.bindingX.phoneInputLayout.error = validation.reason
          }
        }
      }
      3 -> BasketFragment.showCustomTipDialog(owner)
      4 -> BasketFragment.showCustomTipDialog(owner)
      5 -> {
        owner.presenter.setToggleChecked(owner.bindingX.optionSwitch.isChecked)
      }
      6 -> {
        val disposable = AppUtils.subscribeSuccess(
          owner.presenter.observeState().take(1L).singleOrError(),
          BasketFragmentCallbacks(owner, 25)
        )
        owner.disposables.add(disposable)
      }
      7 -> {
        val disposable = AppUtils.subscribeSuccess(
          owner.presenter.observeState().take(1L).singleOrError(),
          BasketFragmentCallbacks(owner, 25)
        )
        owner.disposables.add(disposable)
      }
      8 -> {
        owner.presenter.applyCode(null)
      }
      9 -> {
        val code = owner.bindingX.codeInput.text?.toString()
        if (owner.presenter.isValidCode(code)) {
          owner.presenter.applyCode(code)
        } else {
          // An invalid code is never sent to the presenter, and only the error message is shown.
          owner.showError(owner.resourceManager.getString(2131886196))
        }
      }
      10 -> {
        AnalyticsTracker.trackEvent("Checkout_Awards_Expand_Tapped")
        owner.awardsExpanded.onNext(true)
      }
      11 -> {
        AnalyticsTracker.trackEvent("Checkout_Items_Expand_Tapped")
        val itemsExpanded = owner.itemsExpanded
        // Flips the current value; the !! needs the subject to already hold a value and throws
        // otherwise.
        itemsExpanded.onNext(!itemsExpanded.value!!)
      }
      else -> {
        owner.presenter.proceed()
      }
    }
  }
}
