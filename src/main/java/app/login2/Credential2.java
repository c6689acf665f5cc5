package app.login2;

import app.checkout.bill.CredentialType;

import android.os.Parcelable;

import kotlin.jvm.functions.Function1;

/**
 * Parcelable, so a credential can travel inside a Bundle or Intent.
 */
public interface Credential2 extends Parcelable {

    CredentialType getType();

    Credential2 withFormatter(Function1 formatter);

    String getDisplayName();

    /** A credential of the same type whose value is {@code map} applied to this one's. */
    Credential2 mapCredential(Function1<? super String, String> map);

    /** The same credential with {@code action} formatting its value; see {@link #withFormatter}. */
    default Credential2 withAction(Function1 action) {
        return withFormatter(action);
    }

    /** The value sent as the user name when logging in: the same as {@link #getDisplayName()}. */
    default String getUsername() {
        return getDisplayName();
    }

    /** The credential's value as the backend identifies it: the same as {@link #getDisplayName()}. */
    default String identifier() {
        return getDisplayName();
    }

    /** The same as {@link #mapCredential}: a credential of this type with {@code map} applied to the value. */
    default Credential2 transform(Function1<? super String, String> map) {
        return mapCredential(map);
    }
}
