package navigation

/** A screen of the app's navigation, as a fragment names the one it shows. */
interface Screen
