/*
 * Three-argument suspend lambda with three unrelated jobs picked by kind. The first pairs a flag
 * with a MenuItem, the second counts a list plus an optional extra, and the third measures spare
 * height in a product-detail layout. invoke always copies its inputs onto a new instance and runs
 * invokeSuspend right away, and no branch suspends.
 */
package app.locations2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import binding.ProductDetailBinding;

import productdetails.ProductDetailsOc2Fragment;

import android.graphics.Rect;

import android.view.MenuItem;

import kotlin.jvm.functions.Function3;

import java.util.List;

public final class MenuItemVisibilityTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Boolean input shared by all kinds, with its meaning set by kind.
     */
    public boolean flag;
    public final int kind;
    /**
     * Holds a MenuItem for kind 0, a List for kind 1, and the ProductDetailsOc2Fragment for kind
     * 2.
     */
    public Object item;

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        switch (this.kind) {
            case 0:
                boolean flag = (Boolean) a;
                MenuItem menuItem = (MenuItem) b;
                Continuation continuation = (Continuation) c;
                MenuItemVisibilityTask task = new MenuItemVisibilityTask(3, continuation, 0);
                task.flag = flag;
                task.item = menuItem;
                return task.invokeSuspend(Unit.INSTANCE);
            case 1:
                List list = (List) a;
                boolean flag2 = (Boolean) b;
                Continuation continuation2 = (Continuation) c;
                MenuItemVisibilityTask task2 = new MenuItemVisibilityTask(3, continuation2, 1);
                task2.item = list;
                task2.flag = flag2;
                return task2.invokeSuspend(Unit.INSTANCE);
            default:
                Rect rect = (Rect) a;
                boolean flag3 = (Boolean) b;
                Continuation continuation3 = (Continuation) c;
                // The fragment comes from this instance, so only kind-2 instances built by the
                // two-argument constructor can reach this path. The Rect argument is not stored.
                MenuItemVisibilityTask task3 = new MenuItemVisibilityTask(
                        (ProductDetailsOc2Fragment) this.item, continuation3);
                task3.flag = flag3;
                return task3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons;
        switch (this.kind) {
            case 0:
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return new Pair<>(Boolean.valueOf(this.flag), (MenuItem) this.item);
            case 1:
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The list size plus one when flag is set, for example 3 items with flag true
                // gives 4, and an empty list with flag false gives 0.
                return Integer.valueOf(((List) this.item).size() + (this.flag ? 1 : 0));
            default:
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // When flag is set the result is 0. Otherwise it is root height minus the content
                // layout's top, for example 1920 - 400 gives 1520.
                return Integer.valueOf(this.flag ? 0 :
                        ((ProductDetailBinding) ((ProductDetailsOc2Fragment) this.item).getBinding()).rootView.getHeight()
                                - ((ProductDetailBinding) ((ProductDetailsOc2Fragment) this.item).getBinding()).contentLayout.getTop());
        }
    }

    public MenuItemVisibilityTask(int parameterCount, Continuation continuation, int i) {
        super(parameterCount, continuation);
        this.kind = i;
    }

    /**
     * Fixes kind at 2 and stores the fragment that kind 2 measures.
     */
    public MenuItemVisibilityTask(ProductDetailsOc2Fragment productDetailsOc2Fragment, Continuation continuation) {
        super(3, continuation);
        this.kind = 2;
        this.item = productDetailsOc2Fragment;
    }
}
