/*
 * Click listener that completes a pending RxJava Single with a fixed result chosen by mode, so a
 * dialog button can answer the stream waiting on it. A Single accepts only one result, so a later
 * click cannot change a value already delivered.
 */
package app.checkout.flow;

import animation.AnimationLog;

import app.basket.suggestions.BasketFragment;

import billing.BillConstants;

import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;

import kotlin.reflect.KProperty;

public final class SingleEmitterClickListener implements android.view.View.OnClickListener {
    public final int mode;

    public final io.reactivex.SingleEmitter emitter;

    public SingleEmitterClickListener(io.reactivex.SingleEmitter emitter, int mode) {
        this.mode = mode;
        this.emitter = emitter;
    }

    @Override
    public final void onClick(android.view.View view) {
        io.reactivex.SingleEmitter emitter = this.emitter;
        // Modes 0, 2, 7, 9 and 11 yield true; modes 1, 3, 8, 10 and every value not listed yield
        // false.
        switch (mode) {
            case 0:
                AnimationLog animationLog = StartOrderInputDialog.animationLog;
                emitter.onSuccess(true);
                break;
            case 1:
                AnimationLog animationLog2 = StartOrderInputDialog.animationLog;
                emitter.onSuccess(false);
                break;
            case 2:
                KProperty[] propertyDelegates = BasketFragment.propertyDelegates;
                emitter.onSuccess(true);
                break;
            case 3:
                KProperty[] propertyDelegates2 = BasketFragment.propertyDelegates;
                emitter.onSuccess(false);
                break;
            case 4:
                // Modes 4 and 6 yield the integer 3, and mode 5 yields 2, so subscribers of these
                // modes must expect an Integer result.
                emitter.onSuccess(3);
                break;
            case 5:
                emitter.onSuccess(2);
                break;
            case 6:
                emitter.onSuccess(3);
                break;
            case 7:
                emitter.onSuccess(true);
                break;
            case 8:
                emitter.onSuccess(false);
                break;
            case 9:
                emitter.onSuccess(true);
                break;
            case 10:
                emitter.onSuccess(false);
                break;
            case 11:
                BillConstants billConstants = BillMainActivity.billConstants;
                emitter.onSuccess(true);
                break;
            default:
                BillConstants billConstants2 = BillMainActivity.billConstants;
                emitter.onSuccess(false);
                break;
        }
    }
}
