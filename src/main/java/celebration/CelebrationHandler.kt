package celebration

/** Marks the fragment graph as able to inject the celebration screen. */
interface CelebrationHandler
