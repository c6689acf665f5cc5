/*
 * Coroutine body that adds a LifecycleDispatcher as an observer on the lifecycle of the
 * presenter's lifecycle owner. It finishes on its first step without suspending. create copies the
 * two captured references into a fresh instance for each continuation, and invoke builds one and
 * runs its body right away.
 */
package app.payment.dialogs;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class LifecycleObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CardSetupPresenter lifecycleOwner;
    public final LifecycleDispatcher observer;


    public LifecycleObserverCoroutine(CardSetupPresenter lifecycleOwner, LifecycleDispatcher observer, Continuation continuation) {
        super(2, continuation);
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LifecycleObserverCoroutine(this.lifecycleOwner, this.observer, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke ignores the body's result and always returns Unit.
        Unit unit = Unit.INSTANCE;
        ((LifecycleObserverCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure result, this rethrows it before the observer
        // is added.
        ResultKt.throwOnFailure(obj);
        this.lifecycleOwner.getLifecycleOwner().getLifecycle().addObserver(this.observer);
        return Unit.INSTANCE;
    }
}
