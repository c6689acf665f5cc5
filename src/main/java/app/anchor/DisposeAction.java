/*
 * RxJava Action that disposes the Disposable given at construction each time it runs. The type
 * code selects among three branches, but every branch calls dispose, so the code does not change
 * the outcome.
 */
package app.anchor;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class DisposeAction implements Action {
    public final Disposable disposable;

    public final int type;

    public DisposeAction(Disposable disposable, int i) {
        this.type = i;
        this.disposable = disposable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.disposable.dispose();
                return;
            case 1:
                this.disposable.dispose();
                return;
            default:
                this.disposable.dispose();
                return;
        }
    }
}
