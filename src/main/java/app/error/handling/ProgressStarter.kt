package app.error.handling

import io.reactivex.subjects.BehaviorSubject

/**
 * Marks work as started when a chain is subscribed; [ProgressCompleter] undoes it when the chain
 * ends. Kind 0 raises a counter of running requests (none counts as 0), any other kind publishes
 * true to a loading flag.
 */
class ProgressStarter(val progressSubject: BehaviorSubject<Any>, val kind: Int) : (Any?) -> Unit {

    override fun invoke(subscription: Any?) {
        when (kind) {
            0 -> progressSubject.onNext((progressSubject.value as Int? ?: 0) + 1)
            else -> progressSubject.onNext(true)
        }
    }
}
