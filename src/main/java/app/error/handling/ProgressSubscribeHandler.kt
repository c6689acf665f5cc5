package app.error.handling

import io.reactivex.subjects.BehaviorSubject

/**
 * Run when a request that shows progress is subscribed: it counts one more request in flight on
 * [progressSubject] (no current value counts as 0), the counter that [ProgressCompleter] takes
 * back down when the request ends. [kind] tags the call site.
 */
class ProgressSubscribeHandler(private val progressSubject: BehaviorSubject<Any>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(disposable: Any?): Any? {
        val inFlight = progressSubject.value as Int? ?: 0
        progressSubject.onNext(inFlight + 1)
        return Unit
    }
}
