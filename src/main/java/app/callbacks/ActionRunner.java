/*
 * Runnable that passes its stored int value and fragment to the static
 * AddSecondaryCredentialFragment.focusField when run; every mode value takes that same call, so
 * mode never changes the outcome.
 */
package app.callbacks;

public final class ActionRunner implements Runnable {
    public final int mode;
    public final int value;

    public final AddSecondaryCredentialFragment target;

    public ActionRunner(int value, AddSecondaryCredentialFragment target, int mode) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AddSecondaryCredentialFragment.focusField(value, target);
                break;
            default:
                AddSecondaryCredentialFragment.focusField(value, target);
                break;
        }
    }
}
