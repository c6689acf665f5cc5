/*
 * Empty implementation of the Marker interface, with no state or behaviour.
 */
package app.keys;

import markers.Marker;

public final class ComponentModule implements Marker {
}
