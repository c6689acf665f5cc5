package app.feature

/** Traits a recorded drawing can carry. */
enum class FeatureFlag {
    /** The drawing paints something visible. */
    RENDERABLE
}
