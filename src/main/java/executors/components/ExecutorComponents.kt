/*
 * Supplies coroutine dispatchers to the component container, each backed by the Executor
 * registered under a qualifier. create builds a TypedKey from id's qualifier and the Executor
 * class, fetches that executor and wraps it as a dispatcher. Id 3, and any id other than 0 to 2,
 * yields the UI-thread executor. The companion keeps one factory per kind so callers share them.
 */
package executors.components

import kotlinx.coroutines.asCoroutineDispatcher
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.keys.TypedKey
import executors.keys.BackgroundKey
import executors.keys.BlockingKey
import executors.keys.LightweightKey
import com.google.firebase.annotations.concurrent.UiThread
import java.util.concurrent.Executor

/**
 * One registrar per executor kind. id chooses which container Executor is wrapped in a
 * asCoroutineDispatcher.
 */
class ExecutorComponents(
  val id: Int
) : ComponentFactory {

  override fun create(componentContainer: ComponentContainer): Any {
    return when (id) {
      0 -> (
              componentContainer.get(
                      TypedKey(BackgroundKey::class.java, Executor::class.java)
              ) as Executor
      ).asCoroutineDispatcher()
      1 -> (
              componentContainer.get(
                      TypedKey(LightweightKey::class.java, Executor::class.java)
              ) as Executor
      ).asCoroutineDispatcher()
      2 -> (
              componentContainer.get(
                      TypedKey(BlockingKey::class.java, Executor::class.java)
              ) as Executor
      ).asCoroutineDispatcher()
      else -> (
              componentContainer.get(
                      TypedKey(UiThread::class.java, Executor::class.java)
              ) as Executor
      ).asCoroutineDispatcher()
    }
  }


  companion object {
    /**
     * These ids must match the branches in create; changing one side alone swaps which executor
     * backs a dispatcher.
     */
    val backgroundExecutor = ExecutorComponents(0)
    val lightweightExecutor = ExecutorComponents(1)
    val blockingExecutor = ExecutorComponents(2)
    val uiExecutor = ExecutorComponents(3)

  }
}
