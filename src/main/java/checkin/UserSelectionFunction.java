/*
 * A callback for a chosen User that logs a captured message and stores a captured LinkedHashSet as
 * a SelectionHolder's selected items. Both kinds do the same thing, and the user itself is not
 * read beyond a cast.
 */
package checkin;

import com.dorvono.peppersdk.model.users.User;

import java.util.LinkedHashSet;

import app.analytics.AnalyticsTracker;
import app.selection.SelectionHolder;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UserSelectionFunction implements Function1 {
    public final int kind;
    public final String message;
    public final LinkedHashSet selection;
    public final SelectionHolder holder;

    public UserSelectionFunction(String str, SelectionHolder selectionHolder, LinkedHashSet linkedHashSet, int i) {
        this.kind = i;
        this.message = str;
        this.holder = selectionHolder;
        this.selection = linkedHashSet;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // A non-User argument throws ClassCastException here, while null passes the cast.
        User user = (User) obj;
        switch (i) {
            case 0:
                AnalyticsTracker.logMessage(this.message);
                LinkedHashSet linkedHashSet = this.selection;
                // The set is assigned by reference, so later changes to it show through
                // holder.selectedItems.
                this.holder.selectedItems = linkedHashSet;
                return Unit.INSTANCE;
            default:
                AnalyticsTracker.logMessage(this.message);
                LinkedHashSet linkedHashSet2 = this.selection;
                this.holder.selectedItems = linkedHashSet2;
                return Unit.INSTANCE;
        }
    }
}
