// Stand-in for a store that holds a suspended frame until a value arrives.
package store

import resumption.Resumable

class StoreHandle {
    var pending: Resumable? = null
        private set

    fun hold(frame: Resumable) {
        pending = frame
    }

    fun resume(value: Any?) {
        val frame = checkNotNull(pending)
        pending = null
        frame.resumeWith(Result.success(value))
    }
}
