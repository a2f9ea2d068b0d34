/*
 * Wraps a c_2 delegate and forwards all of its members. It adds a mutex-based wait: awaitPaused
 * locks the mutex and clears both flags, and pause or cancel sets a flag and unlocks the mutex to
 * release the waiter.
 */
package app.bridge

import kotlinx.coroutines.sync.Mutex
import l5.c_2

class StoppableDensity(private val delegate: c_2) : c_2 by delegate {
    // Held while a caller waits; unlocking it wakes that caller.
    private val mutex = Mutex(false)
    var paused = false
    var cancelled = false

    fun cancel() {
        cancelled = true
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }

    fun pause() {
        paused = true
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }

    suspend fun awaitPaused() {
        mutex.lock()
        paused = false
        cancelled = false
    }

    suspend fun awaitIdle(): Boolean {
        if (paused || cancelled) return paused
        mutex.lock()
        mutex.unlock()
        return paused
    }
}
