/*
 * BasePresenter subtype that only passes its int value to the parent constructor.
 */
package ui.span;

import app.base.BasePresenter;

public final class IntegerSpan extends BasePresenter {
    public IntegerSpan(int value) {
        super(value);
    }
}
