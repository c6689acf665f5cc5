package agebanner

/** Marks the fragment graph as able to inject the age banner. */
interface AgeBannerHandler
