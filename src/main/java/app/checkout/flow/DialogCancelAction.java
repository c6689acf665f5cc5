package app.checkout.flow;

import animation.AnimationLog;

import app.dialogs.CustomDialogFragment;

import billing.BillConstants;

import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;

import kotlin.reflect.KProperty;

import app.basket.suggestions.BasketFragment;

/**
 * RxJava Cancellable that closes a CustomDialogFragment when the stream it is registered with is
 * cancelled or disposed. Modes differ only in the guard and the dismiss call used.
 */
public final class DialogCancelAction implements io.reactivex.functions.Cancellable {
    public final int mode;

    public final CustomDialogFragment dialog;

    public DialogCancelAction(CustomDialogFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void cancel() {
        CustomDialogFragment owner = this.dialog;
        switch (mode) {
            case 0:
                AnimationLog animationLog = StartOrderInputDialog.animationLog;
                // Modes 0 and 2 skip the dismiss when the dialog is not added.
                if(owner.isAdded()) {
                    owner.dismissAllowingStateLoss();
                }
                break;
            case 1:
                KProperty[] propertyDelegates = BasketFragment.propertyDelegates;
                // Modes 1, 3 and 5 dismiss with no guard at all.
                owner.dismissAllowingStateLoss();
                break;
            case 2:
                if(owner.isAdded()) {
                    owner.dismissAllowingStateLoss();
                }
                break;
            case 3:
                owner.dismissAllowingStateLoss();
                break;
            case 4:
                // Mode 4 checks visibility instead, so an added but hidden dialog stays open.
                if(owner.isVisible()) {
                    owner.dismissAllowingStateLoss();
                }
                break;
            case 5:
                owner.dismissAllowingStateLoss();
                break;
            // Covers mode 6 and any value outside 0 to 5; it uses plain dismiss, which does not
            // allow state loss, guarded by isAdded.
            default:
                BillConstants billConstants = BillMainActivity.billConstants;
                if(owner.isAdded()) {
                    owner.dismiss();
                }
                break;
        }
    }
}
