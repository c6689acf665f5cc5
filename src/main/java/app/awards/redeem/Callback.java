package app.awards.redeem;

import app.ui.ScreenHost;

/**
 * Adds no members to ScreenHost.
 */
public interface Callback extends ScreenHost {

	/** The award could not be loaded or stamped. */
	void showError();
}
