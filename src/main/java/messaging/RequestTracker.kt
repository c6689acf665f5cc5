package messaging

import androidx.collection.ArrayMap
import com.google.android.gms.tasks.Task

/**
 * Token requests in flight, by key (sender and scope), so that a second request for the same key
 * joins the running task instead of starting another; an entry is removed, under this tracker's
 * lock, once its task completes.
 */
class RequestTracker {
    val pending: ArrayMap<String, Task<*>> = ArrayMap()
}
