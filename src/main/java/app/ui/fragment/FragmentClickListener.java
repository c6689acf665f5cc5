/*
 * Click listener for a ConfirmDialogFragment: action 0 dismisses the dialog with
 * dismissAllowingStateLoss, which does not throw if state is already saved, and any other code
 * calls confirm.
 */
package app.ui.fragment;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final ConfirmDialogFragment fragment;

    public FragmentClickListener(ConfirmDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.dismissAllowingStateLoss();
                break;
            default:
                fragment.confirm();
        }
    }
}
