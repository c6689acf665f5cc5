/*
 * Marker type that extends ScreenHost and declares no members of its own.
 */
package app.anchor;

import app.ui.ScreenHost;

public interface ViewContract extends ScreenHost {
}
