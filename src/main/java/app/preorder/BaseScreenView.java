/*
 * View contract for pre-order screens; it adds nothing to ScreenHost.
 */
package app.preorder;

import app.ui.ScreenHost;

public interface BaseScreenView extends ScreenHost {
}
