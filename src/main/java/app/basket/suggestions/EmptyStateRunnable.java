/*
 * Runnable that toggles one of the basket's two empty-state views from a list: kind 0 drives
 * recentEmpty, and any other kind drives suggestionsEmpty. In both cases the view is visible
 * exactly when the list is non-empty.
 */
package app.basket.suggestions;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.KProperty;

import app.util2.AppUtils;

public final class EmptyStateRunnable implements Runnable {
    public final int kind;
    public final BasketFragment owner;

    public final List items;

    /**
     * flag picks the target view; any value other than 0 falls through to the suggestions view.
     */
    public EmptyStateRunnable(BasketFragment basketFragment, List list, int flag) {
        kind = flag;
        owner = basketFragment;
        items = list;
    }

    @Override
    public final void run() {

        List list = items;
        BasketFragment owner = this.owner;
        switch(kind) {
            case 0: {
                KProperty[] kPropertyArr = BasketFragment.propertyDelegates;
                AppUtils.setVisible(owner.getBindingX().recentEmpty, !((Collection) list).isEmpty());
                break;
            }
            default: {
                KProperty[] kPropertyArr2 = BasketFragment.propertyDelegates;
                AppUtils.setVisible(owner.getBindingX().suggestionsEmpty, !((Collection) list).isEmpty());
                break;
            }
        }
    }
}
