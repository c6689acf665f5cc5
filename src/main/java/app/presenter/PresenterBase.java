package app.presenter;

import app.base.BasePresenter;

import checkout.CheckoutAward;
import checkout.CheckoutOrderNote;
import checkout.CheckoutTip;
import checkout.PaymentMethod;

import app.session.Product;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Contract between a screen and its presenter. The Observable getters are streams the view
 * subscribes to, and the setters and on* methods carry view input back. The int is passed
 * unchanged to BasePresenter.
 */
public abstract class PresenterBase extends BasePresenter {

    public abstract Observable getErrors();

    public abstract Observable getHistory();

    public abstract Observable getFavorites();

    public abstract Observable getAlerts();

    public abstract Observable getCount();

    public abstract Observable getTitles();

    public abstract Observable getStatus();

    public abstract Observable getPending();

    public abstract Observable getLoading();

    public abstract Observable getItems();

    public abstract Observable getUpdates();

    public abstract Observable getSuggestions();

    public abstract Observable getResults();

    public abstract Observable getStates();

    public abstract void onInput(String str);

    public abstract void onSelect(String str);

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, and holders can also push
     * new values into it.
     */
    public abstract BehaviorSubject getSelectionState();

    /**
     * ObservableJust emits one fixed item and then completes.
     */
    public abstract ObservableJust getFirstItem();

    public abstract Completable saveAll();

    public abstract ObservableJust getDefaultItem();

    /**
     * Same replay behaviour as getSelectionState, so a subscriber that arrives late still receives
     * the current state.
     */
    public abstract BehaviorSubject getState();

    public abstract void retry();

    public abstract void refresh();

    public abstract void setEnabled(boolean z);

    public abstract void setPlace(Product product);

    public abstract void setRequest(CheckoutOrderNote checkoutOrderNote);

    public abstract void setQuery(String str);

    public abstract void setSort(CheckoutTip checkoutTip);

    public abstract void setDestination(Product product);

    public abstract void setSelection(PaymentMethod paymentMethod2);

    public abstract boolean isValid(String str);

    public abstract void setFilter(CheckoutAward checkoutAward);

    public abstract void resetState();

    /** Subscribes the presenter's streams; {@link #initialize()} calls it once per screen. */
    public abstract void bindSubscriptions();

    /** Whether the screen's content is still loading. */
    public abstract Observable getLoadingObservable();

    /** The tip chosen among the offered ones, as a holder that is empty while none is chosen. */
    public abstract Observable getTipOptions();

    /** Goes on with the checkout: the order is checked, then paid. */
    public abstract void proceed();

    /** Picks [method] for paying, or none for null; the same as {@link #setSelection(PaymentMethod)}. */
    public final void setSelectedItem(PaymentMethod method) {
        setSelection(method);
    }

    /** Sets the screen's option switch (saving the card); the same as {@link #setEnabled(boolean)}. */
    public final void setToggleChecked(boolean checked) {
        setEnabled(checked);
    }

    /** Applies the entered gift card code to the order; see {@link #onInput(String)}. */
    public final void applyCode(String code) {
        onInput(code);
    }

    /** Sets the presenter up for a new screen: binds its streams, then loads its state. */
    public void initialize() {
        bindSubscriptions();
        resetState();
    }

    /** The payment methods the user can pick from; the same stream as {@link #getItems()}. */
    public final Observable observeState() {
        return getItems();
    }

    /** The chosen payment method, wrapped in a ValueHolder; the same stream as {@link #getStates()}. */
    public final Observable getAccountState() {
        return getStates();
    }

    /** Whether an entered code may be applied; the same check as {@link #isValid(String)}. */
    public final boolean isValidCode(String code) {
        return isValid(code);
    }

    public PresenterBase(int i) {
        super(i);
    }
}
