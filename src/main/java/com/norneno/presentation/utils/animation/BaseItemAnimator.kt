/*
 * Queues RecyclerView add and remove requests and starts them together in runPendingAnimations,
 * through the subclass hooks animateRemoveImpl and animateAddImpl. Each holder moves from a
 * pending list to a running list. RemoveListener and AddListener take it off the running list when
 * its view animation ends and report it finished. Moves and changes are reported finished at once,
 * without animation. The overall finish is dispatched whenever all four lists are empty.
 */
package com.norneno.presentation.utils.animation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Base for item animators that animate additions and removals (staggered); moves and changes are not animated. */
abstract class BaseItemAnimator : SimpleItemAnimator() {
    /**
     * Pending lists hold holders queued since the last runPendingAnimations; the two lists below
     * hold holders whose animation started but has not been reported finished.
     */
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()

    protected open fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {}

    protected abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    protected abstract fun animateAddImpl(holder: RecyclerView.ViewHolder)

    protected open fun clearViewState(holder: RecyclerView.ViewHolder) {}

    /**
     * Staggers removals by layout position: with removeDuration 120, position 3 waits 3*120/4 = 90
     * ms; NO_POSITION (-1) is clamped to 0.
     */
    protected fun getRemoveStartDelay(holder: RecyclerView.ViewHolder): Long =
        holder.layoutPosition.coerceAtLeast(0) * removeDuration / 4

    /**
     * Same stagger for additions, but by adapter position, so a new item at position 2 with
     * addDuration 120 waits 60 ms.
     */
    protected fun getAddStartDelay(holder: RecyclerView.ViewHolder): Long =
        holder.bindingAdapterPosition.coerceAtLeast(0) * addDuration / 4

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // Ending any animation still on this holder first reports it finished, so a reused holder
        // is never queued while still counted as running.
        endAnimation(holder)
        clearViewState(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        clearViewState(holder)
        // Lets the subclass set the start state, e.g. hidden, before the item is first drawn in
        // its new place.
        preAnimateAddImpl(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // Returning false tells RecyclerView nothing waits for runPendingAnimations; the view
        // simply jumps to its new place.
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        dispatchChangeFinished(oldHolder, true)
        // A change in place passes the same holder twice; it is reported only once.
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun runPendingAnimations() {
        // Copies then clears the queues, so the loops run over a snapshot and any request made by
        // the hooks waits for the next run.
        val removals = ArrayList(pendingRemovals)
        val additions = ArrayList(pendingAdditions)
        pendingRemovals.clear()
        pendingAdditions.clear()
        // All removals start before any addition in the same pass.
        removals.forEach {
            removeAnimations.add(it)
            animateRemoveImpl(it)
        }
        additions.forEach {
            addAnimations.add(it)
            animateAddImpl(it)
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        ViewCompat.animate(item.itemView).cancel()
        // A holder still in a list is reported finished here; once a listener has already taken it
        // off, remove returns false, so no holder is reported twice.
        if (pendingRemovals.remove(item) || removeAnimations.remove(item)) {
            clearViewState(item)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item) || addAnimations.remove(item)) {
            clearViewState(item)
            dispatchAddFinished(item)
        }
        // Fires the overall finish only if nothing else is pending or running.
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        (removeAnimations + addAnimations).forEach { ViewCompat.animate(it.itemView).cancel() }
        (pendingRemovals + removeAnimations).forEach {
            clearViewState(it)
            dispatchRemoveFinished(it)
        }
        (pendingAdditions + addAnimations).forEach {
            clearViewState(it)
            dispatchAddFinished(it)
        }
        pendingRemovals.clear()
        removeAnimations.clear()
        pendingAdditions.clear()
        addAnimations.clear()
        // Called even if every list was already empty.
        dispatchAnimationsFinished()
    }

    /**
     * Pending requests count as running, so RecyclerView waits for them as well.
     */
    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() ||
            removeAnimations.isNotEmpty() || addAnimations.isNotEmpty()

    private fun dispatchFinishedWhenDone() {
        if (!isRunning()) dispatchAnimationsFinished()
    }

    /** Ends one item's animation: clears its view state and reports it finished. */
    abstract inner class EndListener(
        private val holder: RecyclerView.ViewHolder,
        private val running: MutableList<RecyclerView.ViewHolder>
    ) : ViewPropertyAnimatorListener {
        abstract fun started(holder: RecyclerView.ViewHolder)

        abstract fun finished(holder: RecyclerView.ViewHolder)

        override fun onAnimationStart(view: View) = started(holder)

        override fun onAnimationEnd(view: View) {
            // ViewCompat.animate returns the animator of the view, so the listener is dropped to
            // keep it from firing for that view's next animation.
            ViewCompat.animate(view).setListener(null)
            clearViewState(holder)
            // Reports only if endAnimation has not already taken the holder off the list.
            if (running.remove(holder)) finished(holder)
            dispatchFinishedWhenDone()
        }

        /**
         * Cancelling does nothing here; all cleanup happens in onAnimationEnd or endAnimation.
         */
        override fun onAnimationCancel(view: View) {}
    }

    /**
     * Passing the list of running removals ties this listener's end to dispatchRemoveFinished.
     */
    inner class RemoveListener(holder: RecyclerView.ViewHolder) : EndListener(holder, removeAnimations) {
        override fun started(holder: RecyclerView.ViewHolder) = dispatchRemoveStarting(holder)

        override fun finished(holder: RecyclerView.ViewHolder) = dispatchRemoveFinished(holder)
    }

    /**
     * Passing the list of running additions ties this listener's end to dispatchAddFinished.
     */
    inner class AddListener(holder: RecyclerView.ViewHolder) : EndListener(holder, addAnimations) {
        override fun started(holder: RecyclerView.ViewHolder) = dispatchAddStarting(holder)

        override fun finished(holder: RecyclerView.ViewHolder) = dispatchAddFinished(holder)
    }
}
