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
}
