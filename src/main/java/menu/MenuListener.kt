package menu

/** Marks the fragment graph as able to inject the menu screens. */
interface MenuListener
