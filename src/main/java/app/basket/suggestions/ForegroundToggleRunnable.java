/*
 * Runnable for the steps of the basket's foreground overlay animation, chosen by kind. Kind 0
 * shows the overlay, kind 1 clears showAnimating, and any other kind hides the overlay and clears
 * hideAnimating.
 */
package app.basket.suggestions;

import kotlin.reflect.KProperty;

import app.util2.AppUtils;

public final class ForegroundToggleRunnable implements Runnable {

    public final int kind;
    public final BasketFragment owner;
    public ForegroundToggleRunnable(BasketFragment basketFragment, int i) {
    this.kind = i;
    this.owner = basketFragment;
  }
  @Override
  public final void run() {
    BasketFragment basketFragment = this.owner;
    switch(kind) {
      case 0: {
        KProperty[] kPropertyArr = BasketFragment.propertyDelegates;
        AppUtils.setVisible(basketFragment.getBindingX().foreground, true);
        return;
      }
      case 1:
        // Only the flag is reset here; the overlay's visibility stays as the show step left it.
        basketFragment.showAnimating = false;
        return;
      default: {
        KProperty[] kPropertyArr2 = BasketFragment.propertyDelegates;
        AppUtils.setVisible(basketFragment.getBindingX().foreground, false);
        basketFragment.hideAnimating = false;
        return;
      }
    }
  }
}
