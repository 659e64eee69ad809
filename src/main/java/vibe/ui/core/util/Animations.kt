/*
 * Plays a screen's entry animation and then runs a completion action, also when nothing animates,
 * so callers can always chain on end. The start value is set on the view itself, and the
 * ViewPropertyAnimator, which starts on the next frame without a start call, moves it to alpha 1
 * or translationX 0.
 */
package vibe.ui.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.View

object Animations {
    /**
     * Animates [view] in: type 1 fades it in, type 2 slides it in from the right. [end] runs when the
     * animation ends, or at once for type 0 (or any other type) or a null view.
     */
    fun animate(view: View?, type: Int, ms: Long, interpolator: TimeInterpolator?, end: () -> Unit) {
        if (view == null || (type != 1 && type != 2)) {
            end()
            return
        }
        val animator = view.animate()
        if (type == 1) {
            view.alpha = 0f
            animator.alpha(1f)
        } else {
            // Before its first layout the view has no width yet; the parent's width stands in
            val width = if (view.width > 0) view.width else (view.parent as? View)?.width ?: 0
            // Example: a view 1080 px wide starts 1080 px to the right, just past its own right
            // edge, and slides to 0.
            view.translationX = width.toFloat()
            animator.translationX(0f)
        }
        animator.setInterpolator(interpolator).setDuration(ms).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                end()
            }
        })
    }
}
