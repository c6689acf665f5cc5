/*
 * Zero-argument function that, depending on kind, either builds one of the basket screen's
 * checkout adapters or runs a one-off action. Kinds 0 to 4 and kind 6 return a new adapter wired
 * to the fragment's decorator and, for most of them, its config manager. Kind 5 starts a pulse
 * animation on the pulse indicator and returns Unit. Any other kind resets the search and returns
 * Unit. Callers must therefore expect either an adapter or Unit from invoke.
 */
package app.basket.suggestions;

import checkout.CheckoutAwardAdapter;
import checkout.CheckoutOrderNoteAdapter;
import checkout.CheckoutPaymentInfoAdapter;
import checkout.CheckoutSummaryAdapter;
import checkout.CheckoutTipAdapter;
import checkout.BasketRecommendationAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import kotlin.Unit;

import app.util2.AppUtils;

public final class ViewFactorySupplier implements Function0 {
    public final int kind;
    public final BasketFragment owner;
    public ViewFactorySupplier(BasketFragment basketFragment, int i) {
    this.kind = i;
    this.owner = basketFragment;
  }
  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    BasketFragment basketFragment = this.owner;
    switch(kind) {
      case 0: {
        KProperty[] kPropertyArr = BasketFragment.propertyDelegates;
        // Each call to invoke builds a new adapter, so a caller that wants one shared instance
        // must keep the result itself.
        return new CheckoutSummaryAdapter(basketFragment.getUiDecorator(), basketFragment.getConfigDataManager(), basketFragment.getStateHandler());
      }
      case 1: {
        KProperty[] kPropertyArr2 = BasketFragment.propertyDelegates;
        return new CheckoutAwardAdapter(basketFragment.getUiDecorator(), basketFragment.getConfigDataManager(), new CheckoutUiBinder(basketFragment, 20));
      }
      case 2: {
        KProperty[] kPropertyArr3 = BasketFragment.propertyDelegates;
        CheckoutOrderNoteAdapter checkoutOrderNoteAdapter = new CheckoutOrderNoteAdapter(basketFragment.getUiDecorator(), new CheckoutUiBinder(basketFragment, 2));
        // Stable ids are enabled only for this adapter and the payment-info one, so RecyclerView
        // can match their rows by id across data updates.
        checkoutOrderNoteAdapter.setHasStableIds(true);
        return checkoutOrderNoteAdapter;
      }
      case 3: {
        KProperty[] kPropertyArr4 = BasketFragment.propertyDelegates;
        return new CheckoutTipAdapter(basketFragment.getUiDecorator(), new CheckoutUiBinder(basketFragment, 21));
      }
      case 4: {
        KProperty[] kPropertyArr5 = BasketFragment.propertyDelegates;
        CheckoutPaymentInfoAdapter checkoutPaymentInfoAdapter = new CheckoutPaymentInfoAdapter(basketFragment.getUiDecorator(), basketFragment.getConfigDataManager());
        checkoutPaymentInfoAdapter.setHasStableIds(true);
        return checkoutPaymentInfoAdapter;
      }
      case 5: {
        KProperty[] kPropertyArr6 = BasketFragment.propertyDelegates;
        AppUtils.createPulseAnimator(basketFragment.getBindingX().pulseIndicator, 0L, 0.0f, 7);
        return unit;
      }
      case 6: {
        KProperty[] kPropertyArr7 = BasketFragment.propertyDelegates;
        return new BasketRecommendationAdapter(basketFragment.getUiDecorator(), basketFragment.getConfigDataManager(), basketFragment.getResourceManager(), new CheckoutUiBinder(basketFragment, 13), new CheckoutUiBinder(basketFragment, 14));
      }
      // Any kind not handled above, not only 7, lands here and resets the search.
      default:
        BasketFragment.resetSearch(basketFragment);
        return unit;
    }
  }
}
