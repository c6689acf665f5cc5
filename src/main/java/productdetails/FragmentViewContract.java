/*
 * Marker interface: a ScreenHost subtype that adds no members of its own.
 */
package productdetails;

import app.ui.ScreenHost;

public interface FragmentViewContract extends ScreenHost {
}
