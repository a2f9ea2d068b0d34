// Stand-in for a store that holds a suspended frame until a value arrives.
package store

import kotlin.coroutines.Continuation

class StoreHandle {
    var pending: Continuation<Any?>? = null
        private set

    fun hold(frame: Continuation<Any?>) {
        pending = frame
    }

    fun resume(value: Any?) {
        val frame = checkNotNull(pending)
        pending = null
        frame.resumeWith(Result.success(value))
    }
}
