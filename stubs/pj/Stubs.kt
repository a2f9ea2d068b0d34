// Stand-in for a lambda class; tag 6 runs a step on the main thread and releases the waiting one.
package pj

import java.util.concurrent.CountDownLatch

class g1_2(@JvmField val tag: Int, @JvmField val runnable: Runnable, @JvmField val latch: CountDownLatch) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } finally {
            latch.countDown()
        }
    }
}
