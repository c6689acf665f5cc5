package app.modulecache

import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fallback for a failed load of module [moduleId]: serves the stored copy and marks
 * [storedCopyUsed], or passes the error on when no copy is stored.
 */
class StoredModuleFallback(
    private val repository: ModuleRepository,
    private val moduleId: String,
    private val storedCopyUsed: AtomicBoolean,
) : (Any?) -> Any? {

    override fun invoke(error: Any?): Any? {
        val stored = repository.moduleStorage.getModule(moduleId)
        return if (stored != null) {
            storedCopyUsed.set(true)
            Single.just(stored)
        } else {
            Single.error<Any?>(error as Throwable)
        }
    }
}
