/*
 * Builds a fresh millisecond source anchored at startTimeMs and returns a mark taken from it at
 * once.
 */
package com.stripe.android.camera.framework.time;

import kotlin.time.ComparableTimeMark;

public final class EpochMillisecondsTimeSourceKt {
    public static final ComparableTimeMark asEpochMillisecondsComparableTimeMark(long startTimeMs) {
        return new EpochMillisecondsTimeSource(startTimeMs).markNow();
    }
}
