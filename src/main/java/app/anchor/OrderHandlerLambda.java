/*
 * Coroutine lambda that forwards each OrderV4 it receives to updateOrderSlot on the owning
 * fragment's module item factory. Each invoke goes through create to get a copy carrying the
 * order, then calls invokeSuspend directly; since nothing suspends, the slot update has finished
 * when Unit is returned.
 */
package app.anchor;

import com.dorvono.peppersdk.model.order.OrderV4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OrderHandlerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object order;
    public final AnchorFragment owner;

    public OrderHandlerLambda(AnchorFragment anchorFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = anchorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OrderHandlerLambda orderHandlerLambda = new OrderHandlerLambda(this.owner, continuation);
        orderHandlerLambda.order = obj;
        return orderHandlerLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to OrderV4, so passing any other type throws
        // ClassCastException before the factory is touched.
        OrderHandlerLambda orderHandlerLambda = (OrderHandlerLambda) create((OrderV4) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        orderHandlerLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.owner.getModuleItemFactory().updateOrderSlot((OrderV4) this.order);
        return Unit.INSTANCE;
    }
}
