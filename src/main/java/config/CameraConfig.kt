package config

/** The configuration a camera runs with; [ConfigDefaults.EMPTY] when nothing is set. */
interface CameraConfig
