package sdk

/** Marks the fragment graph as able to inject the SDK screens' fragments. */
interface SdkHandler
