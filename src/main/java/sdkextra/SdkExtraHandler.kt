package sdkextra

/** Marks the fragment graph as able to inject the extra SDK screens' fragments. */
interface SdkExtraHandler
