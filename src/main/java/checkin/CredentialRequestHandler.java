/*
 * Answers a credential request by kind. Kind 0 pushes TRUE to a CheckInLocationPresenter's state
 * subject and refreshes its credentials, and other kinds forward to SecretDJCommunicator.
 */
package checkin;

import com.elnono.secretdj.SecretDJCommunicator;
import com.elnono.secretdj.callbacks.SDJCredentialRequestCallback;

public final class CredentialRequestHandler implements SDJCredentialRequestCallback {
    public final int kind;
    public final Object owner;

    public CredentialRequestHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onCredentialsRequested() {
        switch (this.kind) {
            case 0:
                // owner must match kind, because a mismatched object throws ClassCastException.
                CheckInLocationPresenter secretDjManager = (CheckInLocationPresenter) this.owner;
                // Subscribers receive TRUE before the credential refresh starts.
                secretDjManager.stateSubject.onNext(Boolean.TRUE);
                secretDjManager.refreshCredentials();
                return;
            default:
                SecretDJCommunicator.notifyCredentialRequest((SecretDJCommunicator) this.owner);
                return;
        }
    }
}
