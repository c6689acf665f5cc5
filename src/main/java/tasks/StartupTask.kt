package tasks

import io.reactivex.Completable

/** Work an activity starts with; all of an activity's tasks run together and it waits for them. */
fun interface StartupTask {
    fun toCompletable(): Completable
}
