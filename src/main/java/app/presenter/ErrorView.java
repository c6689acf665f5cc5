/*
 * A screen host that can also show an error message given as a string.
 */
package app.presenter;

import app.ui.ScreenHost;

public interface ErrorView extends ScreenHost {
    void showError(String str);
}
