/*
 * Forwards session queries to a delegate once one is set, and until then answers with defaults:
 * findSession returns the shared no-op handle and the two boolean checks return false. Opening a
 * session is not applied directly. It is queued as a listener on the Deferred, next to the
 * listener the constructor registers, so it runs through the same subscriber.
 */
package app.crashlytics;

import sessions.OpenSessionTask;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import app.checkout.presenter.ListenerAdapter;

import com.google.firebase.inject.Deferred;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsSessionDeferrer {
  /**
   * Shared placeholder that findSession returns while no delegate is present.
   */
  public static final SessionHandle NO_OP_SESSIONS = new SessionHandle();

  // Filled in once the native component becomes available
  public final AtomicReference<CrashlyticsSessionDeferrer> delegate = new AtomicReference<>(null);
  public final Deferred subscriber;

  public CrashlyticsSessionDeferrer(Deferred subscriber) {
    this.subscriber = subscriber;
    subscriber.addListener(new ListenerAdapter(10, this));
  }

  public final SessionHandle findSession(String sessionId) {
    // A single get() is used, so a delegate set concurrently cannot change between the null check
    // and the call.
    CrashlyticsSessionDeferrer current = this.delegate.get();
    return current == null ? NO_OP_SESSIONS : current.findSession(sessionId);
  }

  public final boolean isCollecting() {
    CrashlyticsSessionDeferrer current = this.delegate.get();
    return current != null && current.isCollecting();
  }

  public final boolean hasSession(String sessionId) {
    CrashlyticsSessionDeferrer current = this.delegate.get();
    return current != null && current.hasSession(sessionId);
  }

  public final void deferOpenSession(String sessionId, long startedAt, StaticSessionData sessionData) {
    String message = Intrinsics.format("Deferring native open session: ", sessionId);
    // Level 2 is Log.VERBOSE. The message is built before the check but is written only when
    // verbose logging is enabled for this tag.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }

    OpenSessionTask task = new OpenSessionTask(sessionId, startedAt, sessionData);
    subscriber.addListener(task);
  }
}
