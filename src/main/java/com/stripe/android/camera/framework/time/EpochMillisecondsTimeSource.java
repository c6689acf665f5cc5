/*
 * Measures milliseconds elapsed since a fixed epoch timestamp by reading the wall clock; the
 * MILLISECONDS unit tells the base class how to scale each reading.
 */
package com.stripe.android.camera.framework.time;

import kotlin.time.DurationUnit;
import kotlin.time.AbstractLongTimeSource;

public final class EpochMillisecondsTimeSource extends AbstractLongTimeSource {
    private final long startTimeMs;

    public EpochMillisecondsTimeSource(long startTimeMs) {
        super(DurationUnit.MILLISECONDS);
        this.startTimeMs = startTimeMs;
    }

    @Override
    public long read() {
        // With startTimeMs 1000 and a clock reading of 1500, the result is 500.
        return System.currentTimeMillis() - this.startTimeMs;
    }
}
