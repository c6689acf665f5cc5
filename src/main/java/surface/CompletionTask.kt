package surface

/** Work run once its awaited operation has completed. */
fun interface CompletionTask : Runnable
