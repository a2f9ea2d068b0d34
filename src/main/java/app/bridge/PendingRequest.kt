package app.bridge

import kotlinx.coroutines.CancellableContinuation

/** A suspended caller waiting in a queue; it leaves the queue when cancelled. */
class PendingRequest(@JvmField val continuation: CancellableContinuation<Unit>) {
    fun enqueue(queue: b3.e_2) {
        queue.add(this)
        continuation.invokeOnCancellation { queue.remove(this) }
    }
}

fun CancellableContinuation<*>.t(cause: Throwable?): Boolean = cancel(cause)
