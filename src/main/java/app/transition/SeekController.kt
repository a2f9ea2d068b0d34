/*
 * Seeks a tree of transitions. setPlayTime sets every animator in a node and in its descendants to
 * the same absolute play time, each capped at its own duration, and does nothing for a negative
 * time. notifyListeners calls a node's listeners with the source and the event. SeekController's
 * play time starts at -1, which setPlayTime ignores.
 */
package app.transition

import android.animation.ValueAnimator

enum class TransitionEvents { START, END, CANCEL, PAUSE, RESUME }

/** A transition group: its animators, child transitions and event listeners. */
class TransitionNode(@JvmField val totalDuration: Long) {
    @JvmField var cloneParent: TransitionNode? = null
    @JvmField val animators = ArrayList<ValueAnimator>()
    @JvmField val children = ArrayList<TransitionNode>()
    @JvmField val listeners = ArrayList<(TransitionNode, TransitionEvents, Boolean) -> Unit>()

    fun childAt(index: Int) = children[index]

    fun setPlayTime(playTime: Long, lastPlayTime: Long) {
        if (playTime < 0) return // -1 = before start
        // Example: play time 500 puts animators of 300 and 800 ms at 300 and 500.
        for (a in animators) a.currentPlayTime = minOf(playTime, a.duration)
        for (c in children) c.setPlayTime(playTime, lastPlayTime)
    }

    fun notifyListeners(source: TransitionNode, event: TransitionEvents, isReversed: Boolean) {
        // Iterates over a copy, so a listener may add or remove listeners during dispatch.
        for (l in ArrayList(listeners)) l(source, event, isReversed)
    }
}

class SeekController(@JvmField val transition: TransitionNode) {
    @JvmField var playTime: Long = -1L
    @JvmField var resetAction: Runnable? = null
}

/** Ends a seek when its spring stops; kind 4 inlines the body. */
class EndListener(@JvmField val controller: SeekController)
