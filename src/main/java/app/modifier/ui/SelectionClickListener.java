/*
 * Click listener that edits a ModifierOptionAdapter's selected ids for one item, with kind
 * choosing the edit: 0 adds, 1 removes, and any other value toggles. Each branch copies
 * selectedIds into a new list, changes the copy, and passes it to setSelection only when the edit
 * took effect. The adapter's current list is never changed in place.
 */
package app.modifier.ui;

import kotlin.collections.CollectionsKt;
import app.util2.AppUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final ModifierOptionAdapter selectionState;
    public final SelectableItem item;

    public SelectionClickListener(ModifierOptionAdapter selectionState, SelectableItem item, int kind) {
        this.kind = kind;
        this.selectionState = selectionState;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ModifierOptionAdapter parent = this.selectionState;
                ArrayList updated = new ArrayList((Collection) parent.selectedIds);
                // ArrayList.add always returns true, so the limit alone decides; for example, with
                // maxSelections 3 and three ids already selected, the click does nothing.
                if (updated.size() < parent.maxSelections && updated.add(this.item.getId())) {
                    parent.setSelection(updated);
                }
                return;
            }
            case 1: {
                ModifierOptionAdapter parent = this.selectionState;
                ArrayList updated = new ArrayList((Collection) parent.selectedIds);
                // remove returns false when the id is not selected, and then setSelection is
                // skipped.
                if (updated.remove(this.item.getId())) {
                    parent.setSelection(updated);
                }
                return;
            }
            default: {
                ModifierOptionAdapter parent = this.selectionState;
                List currentSelection = parent.selectedIds;
                ArrayList updated = new ArrayList((Collection) currentSelection);
                int maxSelections = parent.maxSelections;
                // With a limit of one, the item acts like a radio button that can be cleared:
                // clicking another item replaces the selection, and clicking the selected item
                // empties it.
                if (maxSelections == 1) {
                    if (!updated.contains(this.item.getId())) {
                        updated.clear();
                        updated.add(this.item.getId());
                    } else {
                        updated.clear();
                    }
                } else if (!updated.remove(this.item.getId()) && updated.size() < parent.maxSelections) {
                    updated.add(this.item.getId());
                }
                // Compares the old and new selections by their elements, so setSelection runs only
                // when the set of ids really changed.
                if (!AppUtils.haveSameElements(currentSelection, updated)) {
                    parent.setSelection(updated);
                }
                return;
            }
        }
    }
}
