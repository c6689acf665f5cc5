package checkin

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource

/*
 * The check-in chains pass their lambda-group adapters ([CallbackAdapter], [RxCallbackAdapter]) to
 * RxJava's flat-mapping operators. The adapters are untyped functions (Any to Any), so RxJava's own
 * overloads can't tell which Single the step returns; these overloads take the adapter as it is and
 * treat its result as the next step's SingleSource, which is what every such step returns.
 */

/** Continues with the Single that [mapper] returns for the value. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.flatMap(mapper: CallbackAdapter): Single<Any> =
    flatMap { value: T -> mapper.apply(value) as SingleSource<Any> }

/** Continues with the Single that [mapper] returns for the value. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.flatMap(mapper: RxCallbackAdapter): Single<Any> =
    flatMap { value: T -> mapper.apply(value) as SingleSource<Any> }

/** Continues with the Single that [mapper] returns for the value found; nothing found fails with NoSuchElementException. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Maybe<T>.flatMapSingle(mapper: CallbackAdapter): Single<Any> =
    flatMapSingle { value: T -> mapper.apply(value) as SingleSource<Any> }

/** On failure, continues with the Single that [resume] returns for the error. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.onErrorResumeNext(resume: CallbackAdapter): Single<Any> =
    (this as Single<Any>).onErrorResumeNext { error: Throwable -> resume.apply(error) as SingleSource<Any> }

/**
 * Applies the check-in lookup's optional step to the location lookup: a Maybe transformer as it
 * is, or a transformer of Observables (the loading dialog kept shown while the lookup runs) over
 * the lookup's single value. Any other step leaves the lookup unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Maybe<T>.compose(step: io.reactivex.functions.Consumer<*>): Maybe<Any> = when (step) {
    is io.reactivex.MaybeTransformer<*, *> -> Maybe.wrap((step as io.reactivex.MaybeTransformer<Any, Any>).apply(this as Maybe<Any>))
    is io.reactivex.ObservableTransformer<*, *> ->
        io.reactivex.Observable.wrap((step as io.reactivex.ObservableTransformer<Any?, Any?>).apply(toObservable() as io.reactivex.Observable<Any?>))
            .singleElement() as Maybe<Any>
    else -> this as Maybe<Any>
}
