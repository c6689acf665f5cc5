/*
 * Suspend lambda that combines a boolean, an int and a MenuItem into a Triple, in that order.
 * invoke unboxes the first two arguments, stores all three in a new instance and runs
 * invokeSuspend at once, so the result is produced without suspending.
 */
package app.locations2;

import android.view.MenuItem;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class MenuSelectionEvent extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean active;
    public int index;
    public MenuItem menuItem;

    public MenuSelectionEvent(int n, Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        boolean bl = ((Boolean) object).booleanValue();
        // Accepts any Number and keeps its value narrowed to an int.
        int n = ((Number) object2).intValue();
        MenuItem item = (MenuItem) object3;
        Continuation continuation = (Continuation) object4;
        MenuSelectionEvent event = new MenuSelectionEvent(4, continuation);
        event.active = bl;
        event.index = n;
        event.menuItem = item;
        return event.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        boolean bl = this.active;
        int n = this.index;
        MenuItem item = this.menuItem;
        // The index is boxed again for the Triple; a null MenuItem passes through unchanged.
        return new Triple(Boolean.valueOf(bl), new Integer(n), item);
    }
}
