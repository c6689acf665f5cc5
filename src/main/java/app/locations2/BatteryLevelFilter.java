/*
 * Predicate over LocationItem values, run as a Kotlin suspend lambda. invoke goes through create
 * to get a fresh instance holding the item, then calls invokeSuspend, which returns a Boolean
 * right away without suspending.
 */
package app.locations2;

import app.locations.LocationItem;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class BatteryLevelFilter extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The item under test, set by create on the new instance and read back in invokeSuspend.
     */
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BatteryLevelFilter filter = new BatteryLevelFilter(2, continuation);
        filter.value = obj;
        return filter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BatteryLevelFilter) create((LocationItem) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LocationItem item = (LocationItem) this.value;
        // A null item passes the cast above but fails instanceof, so null items are kept.
        if (!(item instanceof LocationItem)) {
            return true;
        }
        // keeps only items with a known distance of at most 80
        Double distance = item.distance;
        // For example, 79.5 and 80.0 pass, while 80.1 or a missing distance fail.
        return distance != null && distance <= 80.0;
    }

    public BatteryLevelFilter(int parameterCount, Continuation continuation) {
        super(parameterCount, continuation);
    }
}
