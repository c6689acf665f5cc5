package app.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * An untyped error mapper (such as the app's multi-purpose callbacks) as the resume function a
 * Single operator takes. The mapper must return a SingleSource for the error it is given, e.g.
 * Single.error(mappedError).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Function<Any, Any>.asSingleResume(): Function<Throwable, SingleSource<T>> =
    Function { error -> apply(error) as SingleSource<T> }

/** As [asSingleResume], for a Completable: the mapper must return a CompletableSource. */
fun Function<Any, Any>.asCompletableResume(): Function<Throwable, CompletableSource> =
    Function { error -> apply(error) as CompletableSource }

/** Resumes this Single with the source [mapper] returns for an error (see [asSingleResume]). */
fun <T> Single<T>.onErrorResumeNext(mapper: Function<Any, Any>): Single<T> =
    onErrorResumeNext(mapper.asSingleResume<T>())

/** Resumes this Completable with the source [mapper] returns for an error. */
fun Completable.onErrorResumeNext(mapper: Function<Any, Any>): Completable =
    onErrorResumeNext(mapper.asCompletableResume())

/**
 * Flat-maps this Single with an untyped mapper (such as the app's multi-purpose dispatchers) that
 * returns a SingleSource for each value.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.flatMap(mapper: Function<Any, Any>): Single<Any> =
    flatMap { value: T -> mapper.apply(value as Any) as SingleSource<Any> }
