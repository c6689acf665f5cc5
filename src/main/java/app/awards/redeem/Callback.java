package app.awards.redeem;

import app.ui.ScreenHost;

/**
 * Adds no members to ScreenHost.
 */
public interface Callback extends ScreenHost {
}
