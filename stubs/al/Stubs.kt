// Stand-in for an atomic reference with a field updater (as atomicfu generates).
package al

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class d_2(initial: Any?) {
    @Volatile @JvmField var value: Any? = initial

    fun a(expect: Any?, update: Any?): Boolean = b.compareAndSet(this, expect, update)

    companion object {
        @JvmField val b: AtomicReferenceFieldUpdater<d_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(d_2::class.java, Any::class.java, "value")
    }
}
