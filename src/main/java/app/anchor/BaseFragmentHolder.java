package app.anchor;

import app.base.BasePresenter;

/**
 * Presenter type injected into AnchorFragment; the request code goes to BasePresenter.
 */
public abstract class BaseFragmentHolder extends BasePresenter {
    public BaseFragmentHolder(int reqCodeOfPresenter) {
        super(reqCodeOfPresenter);
    }
}
