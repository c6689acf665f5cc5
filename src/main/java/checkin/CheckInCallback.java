/*
 * Handles a check-in request in one of two ways, picked by the variant given at construction.
 * Variant 0 casts the target to CheckInLocationPresenter, pushes TRUE to its stateSubject, looks
 * the location up by id through the presenter's SDK helper, and chains the CheckInCallbacks steps
 * onto that lookup. Any other variant casts the target to SecretDJCommunicator and forwards the
 * request through its static notifyCheckInRequest. The target's type must match the variant, or
 * the cast throws ClassCastException.
 */
package checkin;

import com.elnono.secretdj.SecretDJCommunicator;
import com.elnono.secretdj.callbacks.SDJCheckInRequestCallback;
import com.dorvono.peppersdk.model.locations.Location;

import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.rxkotlin.DisposableKt;

import app.util2.AppUtils;

public final class CheckInCallback implements SDJCheckInRequestCallback {
    public final int variant;
    public final Object target;

    public CheckInCallback(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // com.elnono.secretdj.callbacks.SDJCheckInRequestCallback
    public final void checkIn() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                CheckInLocationPresenter checkInLocationPresenter = (CheckInLocationPresenter) obj;
                checkInLocationPresenter.stateSubject.onNext(Boolean.TRUE);
                // resolvedLocation wins and lastKnownLocation is only the fallback. A presenter
                // that holds neither, or whose request another home's presenter took, leaves it.
                Location location = checkInLocationPresenter.resolvedLocation;
                if (location == null) {
                    location = checkInLocationPresenter.lastKnownLocation;
                }
                // The TRUE state has already been pushed by this point, so it stays emitted even
                // when the presenter declines and the method returns here.
                if (!checkInLocationPresenter.takesCheckInRequest()) return;
                // With neither location set, getLocation is called with a null id.
                String id = location != null ? location.getId() : null;
                // CheckInCallbacks step 1 turns the found location into the next SingleSource, and
                // steps 2 and 3 are the two handlers subscribeSingleWithError takes. The resulting
                // Disposable joins the presenter's disposables, so it is disposed along with them.
                DisposableKt.plusAssign(checkInLocationPresenter.getDisposables(), AppUtils.subscribeSingleWithError(checkInLocationPresenter.getSdkHelper().getLocation(id, null).flatMap(found -> (io.reactivex.SingleSource) new CheckInCallbacks(checkInLocationPresenter, 1).invoke(found)), (kotlin.jvm.functions.Function1) new CheckInCallbacks(checkInLocationPresenter, 2), (kotlin.jvm.functions.Function1) new CheckInCallbacks(checkInLocationPresenter, 3)));
                return;
            default:
                SecretDJCommunicator secretDJCommunicator = (SecretDJCommunicator) obj;
                SecretDJCommunicator.notifyCheckInRequest(secretDJCommunicator);
                return;
        }
    }
}
