/*
 * Receives two strings from a save-credentials callback and routes them by the variant given at
 * construction. Variant 0 pushes TRUE to a CheckInLocationPresenter's stateSubject and saves the
 * strings as the user's Extended details through the SDK helper. The request is subscribed
 * quietly, and its Disposable is added to the presenter's disposables. Any other variant forwards
 * both strings, in the same order, to SecretDJCommunicator.notifySaveCredentials.
 */
package checkin;

import com.elnono.secretdj.SecretDJCommunicator;
import com.elnono.secretdj.callbacks.SDJSaveCredentialsCallback;
import com.dorvono.peppersdk.model.users.Extended;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;

import io.reactivex.rxkotlin.DisposableKt;

import app.util2.AppUtils;

public final class SaveCredentialsCallback implements SDJSaveCredentialsCallback {
    public final int variant;
    public final Object target;

    public SaveCredentialsCallback(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // com.elnono.secretdj.callbacks.SDJSaveCredentialsCallback
    public final void onSave(String str, String str2) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                CheckInLocationPresenter checkInLocationPresenter = (CheckInLocationPresenter) obj;
                checkInLocationPresenter.stateSubject.onNext(Boolean.TRUE);
                UpdateUserDetailsRequest updateUserDetailsRequest = new UpdateUserDetailsRequest();
                // The strings go into Extended in the order onSave receives them.
                updateUserDetailsRequest.setExtended(new Extended(str, str2));
                DisposableKt.plusAssign(checkInLocationPresenter.getDisposables(), AppUtils.subscribeSingleQuietly(checkInLocationPresenter.getSdkHelper().updateUserDetails(updateUserDetailsRequest, null)));
                return;
            default:
                SecretDJCommunicator secretDJCommunicator = (SecretDJCommunicator) obj;
                SecretDJCommunicator.notifySaveCredentials(secretDJCommunicator, str, str2);
                return;
        }
    }
}
