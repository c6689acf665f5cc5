package app.util2

import android.content.res.ColorStateList
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** The colour written in [hex] ("#RRGGBB" or "#AARRGGBB"), or [value] when it is absent or not a colour. */
fun parseIntOrDefault(value: Int, hex: String?): Int = AppUtils.parseColor(value, hex)

/** [color] with its alpha set to [alpha] (0 to 1). */
fun colorWithAlpha(alpha: Float, color: Int): Int = AppUtils.colorWithAlpha(alpha, color)

/** A colour state list with this colour in every state. */
fun Int.colorStateList(): ColorStateList = AppUtils.colorStateListOf(this)

/** Shows the text in bold, keeping its typeface. */
fun TextView.makeBold() {
    val view = this
    with(AppUtils.Companion) { view.makeBold() }
}

/** Subscribes [onSuccess] and [onError], both run on the main thread. */
fun <T : Any> Single<T>.subscribeOnUi(onSuccess: (T) -> Any?, onError: (Throwable) -> Any?): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe({ onSuccess(it) }, { onError(it) })

/** Subscribes [onNext] and [onError], both run on the main thread. */
fun <T : Any> Observable<T>.observeAndSubscribeOnUi(onNext: (T) -> Any?, onError: (Throwable) -> Any?): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) })

/** Subscribes [onNext] on the main thread; an error is left to the Rx error handler. */
fun <T : Any> Observable<T>.subscribeOnNext(onNext: (T) -> Any?): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe { onNext(it) }
