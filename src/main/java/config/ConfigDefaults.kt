package config

/** Configurations used when none was given. */
object ConfigDefaults {
    /** A camera configuration that sets nothing. */
    @JvmField
    val EMPTY: CameraConfig = object : CameraConfig {
        override fun toString(): String = "CameraConfig.EMPTY"
    }
}
