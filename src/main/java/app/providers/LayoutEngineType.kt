package app.providers

/**
 * The layout engine that builds a screen's home content from its layout settings; the DI picks
 * the screen's view factory and anchor decoration by its ordinal, so the order is fixed.
 */
enum class LayoutEngineType {
    /** An anchor that declares no modules: the frame is shown with nothing laid out in it. */
    EMPTY,

    /** The anchor's modules, each loaded and shown in its own container. */
    MODULES,

    /** No layout registered: the fixed simple home (preorder, awards, location). */
    SIMPLE,
}
