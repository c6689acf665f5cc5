/*
 * Converts the long duration with Durations.toMillis and waits through kotlinx.coroutines delay,
 * which takes milliseconds.
 */
package com.stripe.android.camera.framework.time;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import time.Durations;

public final class DelayKt {
    // Suspends the calling coroutine for the given duration.
    public static final Object delay_VtjQ1oo(long duration, Continuation<? super Unit> continuation) {
        Object result = kotlinx.coroutines.DelayKt.delay(Durations.toMillis(duration), continuation);
        // delay returns COROUTINE_SUSPENDED when it parks the coroutine; passing that marker up
        // lets the caller resume later. Any other result means the wait completed at once and is
        // reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
