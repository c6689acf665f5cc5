/*
 * Runnable that brings the basket's selection card and its action button in line with the current
 * item and selection lists. The card is shown whenever items is non-empty. The button then follows
 * one of three cases. With no selections it is hidden and loses its listener and the card-content
 * foreground. With selections and hasSelection set it gets a fixed text, icon, click handler and
 * the supplied foreground. With selections but no hasSelection it is shown only when the fragment
 * has an action handler.
 */
package app.basket.suggestions;

import android.graphics.drawable.Drawable;

import com.google.android.material.card.MaterialCardView;
import com.elnono.base.ui.custom_views.PepperButton;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import actions.ActionClickListener;

import kotlin.reflect.KProperty;

import app.util2.AppUtils;

public final class ActionButtonUpdater implements Runnable {
    public final BasketFragment owner;
    public final List items;
    public final List selections;
    public final boolean hasSelection;
    public final PepperButton button;
    public final Drawable foreground;

    public ActionButtonUpdater(BasketFragment basketFragment, List list, List list2, boolean z, PepperButton button, Drawable drawable) {
    this.owner = basketFragment;
    this.items = list;
    this.selections = list2;
    this.hasSelection = z;
    this.button = button;
    this.foreground = drawable;
  }

  @Override
  public final void run() {
      KProperty[] propertyDelegates = BasketFragment.propertyDelegates;
      BasketFragment basketFragment = this.owner;
      MaterialCardView selectionCard = basketFragment.getBindingX().basketSelectionCard;
      boolean itemsEmpty = ((Collection) items).isEmpty();
      boolean shown = true;
      AppUtils.setVisible(selectionCard, !itemsEmpty);
      boolean selectionsEmpty = ((Collection) selections).isEmpty();
      PepperButton button = this.button;
      // Every branch sets the click listener and the card-content foreground, so a listener or
      // overlay from an earlier run never survives a change of state.
      if (!selectionsEmpty) {
          if (this.hasSelection) {
              AppUtils.setVisible(button, true);
              button.setText(basketFragment.getString(2131886301));
              button.setIconResource(2131165389);
              button.setOnClickListener(new ClickHandler(basketFragment, 11));
              basketFragment.getBindingX().selectionCardContent.setForeground(this.foreground);
          } else {
              button.setText(basketFragment.getString(2131886299));
              // The icon is cleared because the hasSelection branch sets one, and the same button
              // may pass through both branches over time.
              button.setIcon(null);
              // With a null action handler the button stays hidden, and the next step gives it a
              // null listener, so a tap can never reach a missing handler.
              AppUtils.setVisible(button, basketFragment.getActionHandler() == null ? false : shown);
              Function1 actionHandler = basketFragment.getActionHandler();
              button.setOnClickListener(actionHandler != null ? new ActionClickListener(6, actionHandler) : null);
              basketFragment.getBindingX().selectionCardContent.setForeground(null);
          }
      } else {
          AppUtils.setVisible(button, false);
          button.setOnClickListener(null);
          basketFragment.getBindingX().selectionCardContent.setForeground(null);
      }
  }
}
