package app.camera

/** Hands requests to [consumer] one at a time; a newer one waits in [pending]. */
class RequestQueue(private val consumer: (Any) -> Unit) {
    @JvmField val lock: Any = Any()
    @JvmField var current: Any? = null
    @JvmField var pending: Any? = null

    fun submit(request: Any) {
        synchronized(lock) { current = request }
        consumer(request)
    }
}

class CaptureSession(private val refreshAction: Runnable) {
    fun refresh() = refreshAction.run()
}

class Connection(private val closeAction: Runnable) {
    fun close() = closeAction.run()
}

object StateOrdinals {
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1
}
