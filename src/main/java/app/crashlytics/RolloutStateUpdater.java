/*
 * Turns a rollout snapshot into Crashlytics rollout assignments and merges them into the store
 * held by the context. Each entry is copied field by field, with its parameter value truncated.
 * The list is merged under the store's lock, and only when mergeRollouts reports a change is a
 * task posted to the workers' dispatcher with the current rollouts. A debug line is logged after
 * every call, whether or not anything changed.
 */
package app.crashlytics;

import rollouts.RolloutAssignment;
import rollouts.RolloutEntry;
import rollouts.RolloutSnapshot;

import metadata.RolloutConstants;
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignmentList;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import tasks.ResponseRunnable;

import reporting.AppContextHolder;

import app.collections.CollectionUtils;

import app.ui2.DispatchWrapper;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class RolloutStateUpdater {
  public final AppContextHolder updateContext;

  public RolloutStateUpdater(AppContextHolder updateContext) {
    this.updateContext = updateContext;
  }

  public final void updateRolloutState(RolloutSnapshot snapshot) {
    AppContextHolder context = this.updateContext;
    Iterable entries = snapshot.entries;
    // The capacity is only a sizing hint; 10 is the default passed to sizeOrDefault.
    ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));

    for (RolloutEntry entry : (Iterable<RolloutEntry>) entries) {
      // Every entry must be a RolloutAssignment, or this cast throws ClassCastException.
      RolloutAssignment assignment = (RolloutAssignment) entry;
      String keyName = assignment.keyName;
      String value = assignment.value;
      String parameterValue = assignment.parameterValue;
      String variantId = assignment.variantId;
      long timestamp = assignment.timestamp;
      DispatchWrapper dispatcher = RolloutConstants.DEFAULT_DISPATCHER;
      // Parameter values are capped at 256 characters
      String truncated = parameterValue.length() > 256 ? parameterValue.substring(0, 256) : parameterValue;

      list.add(
          new com.google.firebase.crashlytics.internal.metadata.RolloutAssignment(
              keyName, value, truncated, variantId, timestamp));
    }

    RolloutAssignmentList store = (RolloutAssignmentList) context.rolloutStore;
    // Holding the store's lock keeps the merge and the following getRollouts together, so the
    // posted list is the one this merge produced and not one changed by a concurrent update.
    synchronized (store) {
      if (((RolloutAssignmentList) context.rolloutStore).mergeRollouts(list)) {
        List rollouts = ((RolloutAssignmentList) context.rolloutStore).getRollouts();
        ((CrashlyticsWorkers) context.workers)
            .dispatcher
            .post(new ResponseRunnable(26, context, rollouts));
      }
    }

    // Level 3 is Log.DEBUG; the line is written only when debug logging is enabled for this tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null);
    }
  }
}
