package app.preorder2

import io.reactivex.subjects.BehaviorSubject

/** The subject's current value, or [default] while it holds none. */
fun <T : Any> BehaviorSubject<T>.valueOrDefault(default: T): T = value ?: default
