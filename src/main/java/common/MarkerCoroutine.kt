package common

/**
 * A binding that carries no state of its own. The application graph keeps one as its dependency
 * module, and the markdown renderer takes kinds 10, 14 and 15 as its defaults for the slots that
 * no plugin filled (no code highlighting, no extra image or link handling).
 */
class MarkerCoroutine(val kind: Int = 0)
