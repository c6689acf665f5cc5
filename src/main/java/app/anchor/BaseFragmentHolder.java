package app.anchor;

import app.base.BasePresenter;

/**
 * Presenter type injected into AnchorFragment; the request code goes to BasePresenter.
 */
public abstract class BaseFragmentHolder extends BasePresenter {
    public BaseFragmentHolder(int reqCodeOfPresenter) {
        super(reqCodeOfPresenter);
    }

    /** Starts the presenter's work for its screen; runs each time a view is attached. */
    public void start() {
    }

    /**
     * Shows or hides the screen's refresh spinner to match the refresh in progress; screens with
     * no refresh of their own keep this default, which has nothing to show.
     */
    public void setRefreshLoadingSpinner() {
    }

    @Override
    protected void onViewAttached() {
        start();
    }
}
