// Stand-in for a repackaged coroutine mutex: c_2 hands each call on to kotlinx.coroutines' Mutex.
package kl

import kotlinx.coroutines.sync.Mutex

class c_2(locked: Boolean) {
    private val mutex = Mutex(locked)

    fun c(): Boolean = mutex.isLocked

    fun f(owner: Any?) = mutex.unlock(owner)

    suspend fun d(owner: Any? = null) = mutex.lock(owner)
}
