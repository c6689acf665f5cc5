package args

/** Marks the fragment graph as able to inject the screens that take arguments. */
interface ArgReceiver
