/*
 * Serves as either the success or the error callback of a location request, depending on the
 * selector. Selector 0 stores the received Location in the presenter's location flow. Any other
 * value treats the argument as a Throwable and dispatches a ShowErrorAction carrying it. Both
 * branches return Unit.
 */
package app.home;

import kotlin.Unit;

import com.dorvono.peppersdk.model.locations.Location;

import kotlin.jvm.functions.Function1;

public final class LocationCallback implements Function1 {

    public final int selector;
    public final HomePresenter presenter;

    public LocationCallback(HomePresenter homePresenter, int i) {
        this.selector = i;
        this.presenter = homePresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                Location location = (Location) obj;
                this.presenter.getLocationFlow().setValue(location);
                return Unit.INSTANCE;
            default:
                // This branch only works when it gets a Throwable; the selector has to match the
                // role the callback is registered for.
                Throwable th = (Throwable) obj;
                HomePresenter homePresenter = this.presenter;
                homePresenter.dispatch(new ShowErrorAction(th, homePresenter, 0));
                return Unit.INSTANCE;
        }
    }
}
