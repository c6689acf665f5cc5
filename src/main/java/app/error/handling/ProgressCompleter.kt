/*
 * Tracks progress in progressSubject for a Single. apply installs a ProgressSubscribeHandler on
 * subscription and a kind-2 ProgressCompleter as the finally action. run either posts false (kind
 * 0) or decrements a counter (any other kind).
 */
package app.error.handling

import app.rx.RxFunctionAdapter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Action
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.subjects.BehaviorSubject

class ProgressCompleter(val progressSubject: BehaviorSubject<Any>, val kind: Int) : Action, SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        val subscribed = SingleDoOnSubscribe(upstream, RxFunctionAdapter(23, ProgressSubscribeHandler(progressSubject, 0)))
        // The finally action is a new instance of kind 2, so run takes the decrement branch
        // whatever this instance's kind is.
        return SingleDoFinally(subscribed, ProgressCompleter(progressSubject, 2))
    }

    @Throws(Exception::class)
    override fun run() {
        when (kind) {
            0 -> progressSubject.onNext(false)
            else -> {
                // A missing value counts as 1, so an empty subject moves to 0; 3 becomes 2.
                val currentProgress = progressSubject.getValue() as Int? ?: 1
                progressSubject.onNext(currentProgress - 1)
            }
        }
    }
}
