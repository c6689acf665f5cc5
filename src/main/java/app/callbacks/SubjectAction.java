/*
 * Rx Action bound to an AddCredentialViewModel: mode 0 dispatches a new SwitchFunction1 built with
 * 5, and any other mode pushes 0 into the owner's countdown subject.
 */
package app.callbacks;

import io.reactivex.functions.Action;

public final class SubjectAction implements Action {
    public final int mode;

    public final AddCredentialViewModel owner;

    public SubjectAction(AddCredentialViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SwitchFunction1 effect = new SwitchFunction1(5);
                owner.dispatch(effect);
                break;
            default:
                owner.countdown.onNext(0);
                break;
        }
    }
}
