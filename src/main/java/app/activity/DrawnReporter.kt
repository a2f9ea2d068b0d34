/*
 * Reports full drawing at most once: flush, under the lock, runs the callback only when no
 * reporter is counted and nothing was reported before.
 */
package app.activity

class DrawnExecutor(@JvmField var pending: Runnable?)

/** Reports the activity fully drawn once no reporter holds it back. */
class DrawnReporter(private val reportFullyDrawn: Runnable) {
    @JvmField val lock = Any()
    @JvmField var reporterCount = 0
    @JvmField var reportedFullyDrawn = false

    companion object {
        @JvmStatic
        fun flush(reporter: DrawnReporter) = synchronized(reporter.lock) {
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.run()
                // Set after the call, so a callback that throws leaves it false and a later flush
                // tries again.
                reporter.reportedFullyDrawn = true
            }
        }
    }
}
