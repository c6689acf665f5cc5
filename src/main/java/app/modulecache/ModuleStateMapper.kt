/*
 * Shares one AtomicBoolean across steps of ModuleRepository's loading chains; kind picks the step:
 * set it from a main-thread pair, negate it, pair it with a module, consume it, or set it.
 */
package app.modulecache

import com.dorvono.peppersdk.model.view.Module
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Steps of the module loading chains that read or update the shared [flag]; [kind] selects the step.
 */
class ModuleStateMapper(val flag: AtomicBoolean, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val (module, onMainThread) = p1 as Pair<Module, Boolean>
                if (onMainThread) {
                    flag.compareAndSet(false, true)
                }
                return module
            }
            1 -> {
                return !flag.get()
            }
            2 -> {
                return Pair(p1 as Module, flag.get())
            }
            3 -> {
                // Reads and clears the flag at once: input true with the flag unset gives true; a
                // set flag gives false and is reset.
                return p1 as Boolean && !flag.getAndSet(false)
            }
            else -> {
                flag.set(true)
                return Unit
            }
        }
    }

}
