/*
 * An immutable holder that pairs a SessionAuthToken with a component string and an enabled flag,
 * all set once in the constructor.
 */
package app.session;

public final class SessionHolder {
    public final String component;
    public final boolean enabled;
    public final SessionAuthToken token;

    public SessionHolder(SessionAuthToken sessionAuthToken, String component, boolean enabled) {
        this.token = sessionAuthToken;
        this.component = component;
        this.enabled = enabled;
    }
}
