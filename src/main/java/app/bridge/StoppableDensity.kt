package app.bridge

import l5.c_2

class StoppableDensity(private val delegate: c_2) : c_2 by delegate {
    // Held while a caller waits; unlocking it wakes that caller.
    private val mutex = kl.c_2(false)
    var paused = false
    var cancelled = false

    fun cancel() {
        cancelled = true
        val c = mutex
        if (c.c()) {
            c.f(null)
        }
    }

    fun pause() {
        paused = true
        val c = mutex
        if (c.c()) {
            c.f(null)
        }
    }

    suspend fun awaitPaused() {
        mutex.d()
        paused = false
        cancelled = false
    }

    suspend fun awaitIdle(): Boolean {
        // A pause or cancel that is already flagged returns at once without waiting. The result is
        // true only for a pause.
        if (paused || cancelled) return paused
        mutex.d()
        mutex.f(null)
        return paused
    }
}
