package scan

/** Marks the fragment graph as able to inject the scan screen. */
interface BasicUnderScanListener
