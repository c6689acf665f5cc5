package markers

/** Tags a class by its type alone; it has no members. */
interface Marker
