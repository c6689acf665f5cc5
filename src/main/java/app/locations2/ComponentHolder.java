/*
 * Memberless marker type that HiltFragment casts its generated component to.
 */
package app.locations2;

public interface ComponentHolder {}
