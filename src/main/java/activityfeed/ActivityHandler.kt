package activityfeed

/** Marks the fragment graph as able to inject the activity feed. */
interface ActivityHandler
