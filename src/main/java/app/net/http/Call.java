/*
 * Marker type for a call passed to Callback; it declares no methods of its own.
 */
package app.net.http;

public interface Call extends Cloneable {

}
