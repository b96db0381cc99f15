/*
 * Slides RecyclerView rows sideways: added rows enter from the left and removed rows leave to the
 * right, each taking 60 ms with a linear interpolator unless another one is passed in.
 * preAnimateAddImpl sets the starting offset, and animateAddImpl then animates it to zero.
 */
package com.norneno.presentation.utils.animation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class SlideItemAnimator @JvmOverloads constructor(
    private val interpolator: Interpolator = LinearInterpolator()) : BaseItemAnimator() {

    init {
        // With this off, an updated item keeps its ViewHolder and gets no change animation.
        supportsChangeAnimations = false
        setRemoveDuration(60L)
        setAddDuration(60L)
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Opacity is forced to full so only position changes. For example, a 400 px wide row
        // starts at translationX -400.
        holder.itemView.alpha = 1f
        holder.itemView.translationX = -holder.itemView.measuredWidth.toFloat()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        // A 400 px wide row ends at translationX 400. The start delay comes from the base class
        // for each holder.
        ViewCompat.animate(holder.itemView)
            .translationX(holder.itemView.measuredWidth.toFloat())
            .setDuration(removeDuration)
            .setInterpolator(interpolator)
            .setListener(RemoveListener(holder))
            .setStartDelay(getRemoveStartDelay(holder))
            .start()
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        ViewCompat.animate(holder.itemView)
            .translationX(0f)
            .setDuration(addDuration)
            .setInterpolator(interpolator)
            .setListener(AddListener(holder))
            .setStartDelay(getAddStartDelay(holder))
            .start()
    }

    override fun clearViewState(holder: RecyclerView.ViewHolder) {
        // This resets the offset to zero, the same resting position that animateAddImpl targets.
        holder.itemView.translationX = 0f
    }
}
