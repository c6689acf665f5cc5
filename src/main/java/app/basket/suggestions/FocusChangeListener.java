/*
 * Focus listener that passes its popup and item list to BasketFragment.updatePopupVisibility on
 * every focus change. view and hasFocus are ignored, so the popup is re-evaluated whether focus
 * was gained or lost.
 */
package app.basket.suggestions;

import android.view.View;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    public final BasketFragment owner;
    public final ListPopupWindow popup;
    public final ArrayList items;
    public FocusChangeListener(BasketFragment basketFragment, ListPopupWindow listPopupWindow, ArrayList arrayList) {
        owner = basketFragment;
        popup = listPopupWindow;
        items = arrayList;
    }
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
      ListPopupWindow popup = this.popup;
      ArrayList items = this.items;
      BasketFragment.updatePopupVisibility(owner, popup, items);
  }
}
