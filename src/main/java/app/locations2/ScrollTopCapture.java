/*
 * Suspend lambda that copies the current top of the locations list view into a shared
 * AtomicInteger. create makes a fresh instance with the same holder and fragment, and invoke runs
 * it straight away, returning Unit.
 */
package app.locations2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import binding.FragmentLocationsBinding;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScrollTopCapture extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared with whoever built this lambda, who can read the captured top from it.
     */
    public final AtomicInteger topHolder;
    public final LocationFilterFragment owner;

    public ScrollTopCapture(AtomicInteger val, LocationFilterFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.topHolder = val;
        this.owner = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The incoming Unit value is not needed; only the holder and fragment move to the new
        // instance.
        return new ScrollTopCapture(topHolder, owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScrollTopCapture scrollTopCapture = (ScrollTopCapture) create((Unit) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The invokeSuspend result is dropped and Unit is returned, since the body never suspends.
        scrollTopCapture.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Reads the fragment's binding when the lambda runs, so the view must exist at that point.
        int top = ((FragmentLocationsBinding) this.owner.getBinding()).listView.getTop();
        this.topHolder.set(top);
        return Unit.INSTANCE;
    }
}
