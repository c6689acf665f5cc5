package app.dispatch

import app.util2.setVisible
import binding.FragmentMarkdownBinding
import ui.markdown.MarkdownFragment

/**
 * Runnable posted to a view's message queue, so that a UI change runs on the main thread in order
 * with other posted work. [kind] picks what is done with [target] and [value].
 */
class DispatchTask(
    private val target: Any?,
    private val value: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // 2: the markdown fragment's loading state; the progress bar shows while loading.
            2 -> {
                val fragment = target as MarkdownFragment
                val loading = value as Boolean
                val binding = fragment.requireBinding() as FragmentMarkdownBinding
                binding.progressBar.setVisible(loading)
            }
        }
    }
}
