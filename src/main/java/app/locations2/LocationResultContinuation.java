/*
 * Seven-argument suspend lambda that assembles a LocationRequestData. invoke unpacks a label, an
 * enabled flag, two lists and two ValueHolder-wrapped values onto a fresh instance. invokeSuspend
 * then passes them to the LocationRequestData constructor in its own argument order, without
 * suspending.
 */
package app.locations2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import app.locations.list.LocationRequestData;

import kotlin.Unit;

import common.ValueHolder;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.location.Location;

import kotlin.jvm.functions.Function7;

import java.util.List;

public final class LocationResultContinuation extends SuspendLambda implements Function7<Object, Object, Object, Object, Object, Object, Object, Object> {
    public String label;
    public boolean enabled;
    public List first;
    public List second;
    /**
     * Holds the first location value, stored in a new ValueHolder rather than the caller's holder.
     */
    public ValueHolder locationA;
    public ValueHolder locationB;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        String label = (String) obj;
        boolean enabled = (Boolean) obj2;
        List first = (List) obj3;
        List second = (List) obj4;
        Object value = ((ValueHolder) obj5).value;
        Object value2 = ((ValueHolder) obj6).value;
        Continuation continuation = (Continuation) obj7;
        LocationResultContinuation continuation2 = new LocationResultContinuation(continuation);
        continuation2.label = label;
        continuation2.enabled = enabled;
        continuation2.first = first;
        continuation2.second = second;
        continuation2.locationA = new ValueHolder(value);
        continuation2.locationB = new ValueHolder(value2);
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Argument order differs from invoke's: the second list comes first and the first list
        // third. Holder values that are not Locations fail the cast, while null values pass
        // through.
        return new LocationRequestData(this.second, this.label, this.first, this.enabled,
                (Location) this.locationA.value, (Location) this.locationB.value);
    }

    public LocationResultContinuation(Continuation continuation) {
        super(7, continuation);
    }
}
