package support

import java.util.concurrent.Executor

/** Switches the camera's torch on and off; every change runs on [executor], the camera's thread. */
class TorchController(@JvmField val executor: Executor)
