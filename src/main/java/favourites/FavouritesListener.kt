package favourites

/** Marks the fragment graph as able to inject the favourites screen. */
interface FavouritesListener
