package app.preorder2

/**
 * Work the menu screen posts to its view; [kind] picks which: 0 starts the enter transition that
 * setupViews postponed, once the list has been laid out.
 */
internal class PreOrderMainTask(private val fragment: PreOrderMainFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fragment.startPostponedEnterTransition()
            else -> throw IllegalArgumentException("Unknown menu screen task $kind")
        }
    }
}
