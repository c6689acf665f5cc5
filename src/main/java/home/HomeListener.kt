package home

/** Marks the activity graph as able to inject the MainActivity. */
interface HomeListener
