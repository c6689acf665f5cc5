/*
 * Callable whose result depends on the type code given at construction: 0 yields the shared
 * EmptyResult instance and any other value yields an empty string.
 */
package app.anchor;

import java.util.concurrent.Callable;

import kotlin.reflect.KProperty;

public final class EmptyStringCallable implements Callable {

    public final int type;

    public EmptyStringCallable(int i) {
        this.type = i;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                KProperty[] kPropertyArr = HomePresenter.delegatedProperties;
                return EmptyResult.INSTANCE;
            default:
                return "";
        }
    }
}
