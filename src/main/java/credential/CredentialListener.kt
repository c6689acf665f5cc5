package credential

/** Marks the activity graph as able to inject the ResetPassActivity. */
interface CredentialListener
