/*
 * A click listener that forwards a dialog click to the static
 * CheckInLocationPresenter.handleDialogClick. It passes the presenter with a captured enabled
 * flag, AtomicBoolean and SingleEmitter.
 */
package checkin;

import android.view.View;

import io.reactivex.SingleEmitter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEmitterClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final int kind;
    /**
     * Held by reference, so handleDialogClick reads and can change the same AtomicBoolean as the
     * code that created this listener.
     */
    public final AtomicBoolean flag;
    public final SingleEmitter emitter;
    public final CheckInLocationPresenter owner;

    public SingleEmitterClickListener(CheckInLocationPresenter checkInLocationPresenter, boolean z, AtomicBoolean atomicBoolean, SingleEmitter singleEmitter, int i) {
        this.kind = i;
        this.owner = checkInLocationPresenter;
        this.enabled = z;
        this.flag = atomicBoolean;
        this.emitter = singleEmitter;
    }

    @Override
    public final void onClick(View v) {
        // Both kinds make the identical call and the clicked view is never read, so kind does not
        // change what a click does.
        switch (this.kind) {
            case 0:
                CheckInLocationPresenter.handleDialogClick(this.owner, this.enabled, this.flag, this.emitter);
                return;
            default:
                CheckInLocationPresenter.handleDialogClick(this.owner, this.enabled, this.flag, this.emitter);
                return;
        }
    }
}
