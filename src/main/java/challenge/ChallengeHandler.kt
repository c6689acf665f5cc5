package challenge

/** Marks the fragment graph as able to inject the challenge screen. */
interface ChallengeHandler
