package config

/** Supplies the camera configuration to use; null when none is set. */
interface ConfigSource {
    fun getDelegate(): CameraConfig?
}
