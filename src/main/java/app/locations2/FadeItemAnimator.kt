/*
 * Adds a delayed fade-in for holders inserted at adapter position 0, on top of the default item
 * animations. The animate overrides record holders in pending lists, and the finish callbacks take
 * them out again. When a batch runs, the lists that are still non-empty set how long the top
 * insert waits, so it fades in after the other animations have played. Running fade animators are
 * kept in a weak map so that isRunning, endAnimation and endAnimations can see and cancel them.
 */
package app.locations2

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

class FadeItemAnimator: DefaultItemAnimator() {
    private val pendingAdds = ArrayList<RecyclerView.ViewHolder>() // Items added at the top, waiting for their animation.
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>() // Remove animations not finished yet.
    private val pendingChanges: MutableList<RecyclerView.ViewHolder> = mutableListOf() // Change animations not finished yet.
    private val pendingMoves: MutableList<RecyclerView.ViewHolder> = mutableListOf() // Move animations not finished yet.
    /**
     * Weak keys let a recycled or dropped holder leave the map without an explicit removal.
     */
    private val runningAnimators = WeakHashMap<RecyclerView.ViewHolder, Animator>() // Running animations

    override fun isRunning(): Boolean {
        return super.isRunning()
                || pendingAdds.isNotEmpty()
                || runningAnimators.isNotEmpty()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        pendingAdds.remove(item)
        // Cancelling fires the listener's cancel and end callbacks, which restore alpha and remove
        // the entry.
        runningAnimators.remove(item)?.cancel()
        item.itemView.scaleX = 1f
        item.itemView.scaleY = 1f
        pendingMoves.remove(item)
        pendingRemovals.remove(item)
        pendingChanges.remove(item)
        super.endAnimation(item)
    }

    override fun endAnimations() {
        pendingAdds.clear()
        pendingMoves.clear()
        pendingRemovals.clear()
        pendingChanges.clear()
        // Iterates a copy because each cancel triggers onAnimationEnd, which removes from
        // runningAnimators while the loop is running.
        runningAnimators.toList().forEach {
            val (item, animator) = it
            animator.cancel()
            item.itemView.scaleX = 1f
            item.itemView.scaleY = 1f
        }
        runningAnimators.clear()
        super.endAnimations()
    }

    override fun runPendingAnimations() {
        // Super goes first so the default animations are scheduled; the finish callbacks have not
        // run yet, so the pending lists still describe this batch.
        super.runPendingAnimations()
        val list = pendingAdds.toList()
        // Adds recorded during the delay belong to the next batch, not this one.
        pendingAdds.clear()
        if (list.isNotEmpty()) {
            // Start after the removals plus the longer of the moves and changes.
            val soonDelay = (if (pendingRemovals.isNotEmpty()) removeDuration else 0L) + maxOf(
                if (pendingMoves.isNotEmpty()) moveDuration else 0L,
                if (pendingChanges.isNotEmpty()) changeDuration else 0L
            )
            // The whole batch is posted once, on the first holder's view, to run on an animation
            // frame after the delay.
            list[0].itemView.postOnAnimationDelayed({
                list.forEachIndexed { index, it ->
                    val animator = AnimatorInflater.loadAnimator(
                        it.itemView.context,
                        android.R.animator.fade_in
                    ).apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationCancel(animation: Animator) {
                                // Restores full alpha so a cancelled fade never leaves the view
                                // partly transparent.
                                it.itemView.alpha = 1f
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                runningAnimators.remove(it)
                            }
                        })
                        setTarget(it.itemView)
                    }
                    // Registered before start so isRunning already reports it when the animation
                    // begins.
                    runningAnimators[it] = animator
                    animator.start()
                }
            }, soonDelay)
        }
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Only an item inserted at the top gets the delayed animation.
        return if (holder.absoluteAdapterPosition == 0) {
            super.animateAdd(holder)
            pendingAdds.add(holder)
        } else {
            super.animateAdd(holder)
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        val changeAnimation = super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        // Both holders are recorded, and onChangeFinished removes each one as it reports.
        pendingChanges.add(oldHolder)
        pendingChanges.add(newHolder)
        return changeAnimation
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val moveAnimation = super.animateMove(holder, fromX, fromY, toX, toY)
        pendingMoves.add(holder)
        return moveAnimation
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val removeAnimation = super.animateRemove(holder)
        pendingRemovals.add(holder)
        return removeAnimation
    }

    override fun onChangeFinished(item: RecyclerView.ViewHolder, oldItem: Boolean) {
        pendingChanges.remove(item)
    }

    override fun onMoveFinished(item: RecyclerView.ViewHolder) {
        pendingMoves.remove(item)
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        pendingRemovals.remove(item)
    }
}
