/*
 * Screen-host contract that adds no members beyond ScreenHost.
 */
package app.checkout.flow;

import app.ui.ScreenHost;

public interface ViewContract extends ScreenHost {
}
