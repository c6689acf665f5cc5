/*
 * Runnable that applies the basket's cart view and no-timeslot banner state in one pass. Only kind
 * 0 does anything, and the only constructor sets kind 0; any other kind does nothing.
 */
package app.basket.suggestions;

import reporting.AppContextHolder;


import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.List;

import kotlin.reflect.KProperty;

import app.util2.AppUtils;

public final class DeferredUiRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final Object data;
  /**
   * Whether the no-timeslot banner is shown; flag holds the drawable laid over the scroll view in
   * that case.
   */
  public final boolean extra;
  public final Object flag;

  public DeferredUiRunnable(BasketFragment fragment, List items, boolean showNoTimeslot, Drawable foreground) {
    this.kind = 0;
    this.target = fragment;
    this.data = items;
    this.extra = showNoTimeslot;
    this.flag = foreground;
  }


  @Override
  public final void run() {
    boolean extra = this.extra;
    Object flag = this.flag;
    Object data = this.data;
    Object target = this.target;
    switch(this.kind) {
      case 0: {
        KProperty[] propertyDelegates = BasketFragment.propertyDelegates;
        BasketFragment fragment = (BasketFragment) target;
        // The checkoutCartEmpty view is made visible exactly when the item list is non-empty.
        AppUtils.setVisible(fragment.getBindingX().checkoutCartEmpty, !((List) data).isEmpty());
        AppUtils.setVisible(fragment.getBindingX().noTimeslotContainer, extra);
        // When the banner is visible, the scroll view takes the passed drawable as its foreground
        // and the banner becomes clickable. Otherwise both are cleared, so neither the overlay nor
        // the listener outlives the banner.
        if (extra) {
          fragment.getBindingX().scrollView.setForeground((Drawable) flag);
          fragment.getBindingX().noTimeslotContainer.setOnClickListener(new ClickHandler(fragment, 10));
        } else {
          fragment.getBindingX().scrollView.setForeground(null);
          fragment.getBindingX().noTimeslotContainer.setOnClickListener(null);
        }
        break;
      }
      default: {
        break;
      }
    }
  }
}
