/*
 * An interface with no members, so implementing it adds no behaviour.
 */
package checkin;

public interface MarkerInterface {}
