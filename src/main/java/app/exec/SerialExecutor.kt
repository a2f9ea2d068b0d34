package app.exec

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Runs queued tasks one at a time on [executor]; kind 5 is the flush. */
class SerialExecutor(@JvmField val executor: Executor) {
    @JvmField val queue = ConcurrentLinkedQueue<Runnable>()
    @JvmField val running = AtomicBoolean(false)
}
