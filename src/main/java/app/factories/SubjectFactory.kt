package app.factories

import io.reactivex.subjects.PublishSubject

/**
 * Creates the subject that retry listeners subscribe to, on first use of a lazy. [kind] names the
 * stream (11 no network, 12 server connection); each call gives a fresh subject.
 */
class SubjectFactory(val kind: Int) : () -> PublishSubject<Any> {
    override fun invoke(): PublishSubject<Any> = PublishSubject.create()
}
