package checkin;

import com.dorvono.peppersdk.model.order.OrderV4;

/**
 * Coroutine body taking an OrderV4. create binds the order to a fresh instance so concurrent
 * invocations do not share it.
 */
public final class OrderHandlingCoroutine extends Xd.j_2 implements fe.d_2 {
    public Object order;
    public final CurrentOrderManager orderManager;

    public OrderHandlingCoroutine(CurrentOrderManager currentOrderManager, Vd.e_2 continuation) {
        super(2, continuation);
        this.orderManager = currentOrderManager;
    }

    @Override
    public final Vd.e_2 create(Object obj, Vd.e_2 continuation) {
        OrderHandlingCoroutine orderHandlingCoroutine = new OrderHandlingCoroutine(this.orderManager, continuation);
        orderHandlingCoroutine.order = obj;
        return orderHandlingCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderHandlingCoroutine) create((OrderV4) obj, (Vd.e_2) obj2)).invokeSuspend(Rd.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Wd.a_2 coroutineSingletons = Wd.a_2.COROUTINE_SUSPENDED;
        H.h_2.Z(obj);
        // The update runs in one step and the body never suspends, so it always returns Unit.
        CurrentOrderManager.updateCurrentOtt(this.orderManager, (OrderV4) this.order);
        return Rd.A_2.a;
    }
}
