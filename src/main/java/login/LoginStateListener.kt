package login

/** Marks the activity graph as able to inject the LoginActivity. */
interface LoginStateListener
