package config

/** State shared between threads: whoever reads or changes it synchronizes on [lock]. */
class SyncedState(val lock: Any)
