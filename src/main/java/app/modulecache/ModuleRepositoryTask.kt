package app.modulecache

import common.ValueHolder
import java.util.concurrent.Callable

/**
 * Background read for [ModuleRepository.loadModule]: the id of the location the user is checked
 * in at, held in a [ValueHolder] because there may be none. Modules are fetched for that location.
 */
class ModuleRepositoryTask(private val repository: ModuleRepository, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? = ValueHolder(repository.screenManager.getLocationId())
}
