package rxutil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate for a property holding one running task: assigning a new disposable disposes the
 * previous one, and each is kept in [bag] so disposing the bag also stops the current task.
 */
class DisposableBag(private val bag: CompositeDisposable) : ReadWriteProperty<Any?, Disposable?> {
    private var current: Disposable? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Disposable? = current

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Disposable?) {
        current?.let { bag.remove(it) }
        current = value
        value?.let { bag.add(it) }
    }
}
