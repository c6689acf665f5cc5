package animation

/** The activity graph's module for screen animations; it holds no state of its own. */
class AnimationConfig
