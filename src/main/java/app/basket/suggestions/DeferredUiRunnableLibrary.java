package app.basket.suggestions;

import reporting.AppContextHolder;
import reporting.EventPersistence;

import model.NonFatalEvent;

import android.util.Log;

/**
 * The Crashlytics disk worker that R8 merged into DeferredUiRunnable (kind 1): logging a non-fatal
 * event to Crashlytics' own persistence, never built by the app (Crashlytics carries its own copy).
 * The app's kind is in DeferredUiRunnable.java.
 * Left out of the build.
 */
final class DeferredUiRunnableLibrary implements Runnable {
  public final int kind;
  public final Object target;
  public final Object data;
  public final boolean extra;
  public final Object flag;

  public DeferredUiRunnableLibrary(AppContextHolder contextHolder, NonFatalEvent event, String sessionId, boolean includeAllEvents) {
    this.kind = 1;
    this.target = contextHolder;
    this.data = event;
    this.flag = sessionId;
    this.extra = includeAllEvents;
  }

  @Override
  public final void run() {
    boolean extra = this.extra;
    Object flag = this.flag;
    Object data = this.data;
    Object target = this.target;
    switch(this.kind) {
      default: {
        AppContextHolder appCtxHolder = (AppContextHolder) target;
        // Only the log line depends on the level. persist always runs.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
        }
        ((EventPersistence) appCtxHolder.persistence).persist((NonFatalEvent) data, (String) flag, extra);
        break;
      }
    }
  }
}
