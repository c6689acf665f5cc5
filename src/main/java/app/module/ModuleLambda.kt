/*
 * Two callbacks for a ModuleContainer, chosen by kind. Kind 0 takes the Disposable of a load and
 * marks the container as loading. Any other kind takes the loaded Module and binds it.
 */
package app.module

import com.dorvono.peppersdk.model.view.Module
import io.reactivex.disposables.Disposable

class ModuleLambda(
    private val owner: ModuleContainer,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val it = p1 as Disposable
                owner.bindLoading(true)
                Unit
            }
            else -> {
                val it = p1 as Module
                owner.bindModule(it)
                Unit
            }
        }
    }
}
