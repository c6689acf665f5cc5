package togo

/** Marks the fragment graph as able to inject the to-go ordering screen. */
interface ToGoListener
