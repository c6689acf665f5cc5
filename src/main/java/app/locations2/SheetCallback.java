/*
 * Bottom sheet callback whose owner type depends on variant. For variant 0 the owner is a
 * LocationFilterFragment, which receives each new sheet state in its spanCount flow. For any other
 * variant it is a BottomSheetDialog, which is cancelled once its sheet is hidden. Slide events are
 * ignored.
 */
package app.locations2;

import android.view.View;

public final class SheetCallback extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback {
    public final int variant;
    public final Object owner;

    public SheetCallback(int i, Object obj) {
        super();
        this.variant = i;
        this.owner = obj;
    }

    private final void ignoreForFragment(View view) {}

    private final void ignoreForSheet(View view) {}

    @Override
    public final void onSlide(View view, float slideOffset) {
        switch (this.variant) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStateChanged(View view, int i) {
        switch (this.variant) {
            case 0:
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = ((LocationFilterFragment) this.owner).spanCount;
                Integer valueOf = Integer.valueOf(i);
                stateFlow.setValue(valueOf);
                return;
            default:
                // State 5 is BottomSheetBehavior.STATE_HIDDEN; any other state leaves the dialog
                // open.
                if (i == 5) {
                    ((com.google.android.material.bottomsheet.BottomSheetDialog) this.owner).cancel();
                }
                return;
        }
    }
}
