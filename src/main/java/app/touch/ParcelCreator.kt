package app.touch

/**
 * A pointer followed by [PointerTracker]: its own [id], the latest position in pixels and the
 * tool type (1 finger, 2 mouse, 3 stylus, 4 eraser, 5 other).
 */
class ParcelCreator(val id: Int, var x: Int, var y: Int, val toolType: Int)
