package registration

/** Marks the fragment graph as able to inject the registration screens. */
interface RegistrationHandler
