// Stand-ins for repackaged helpers: main-thread check, future builder, index ranges.
package sb

import android.os.Looper
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

object r7_2 {
    @JvmStatic
    fun b(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()
}

object n6_2 {
    @JvmStatic
    fun a(resolver: u.w_2): ListenableFuture<Any?> = SettableFuture.create<Any?>().also {
        try {
            resolver.a(it)
        } catch (t: Throwable) {
            it.setException(t)
        }
    }
}

object u9 {
    @JvmStatic
    fun h(start: Int, endExclusive: Int) = IndexRange(start, endExclusive - 1)
}

/** A closed range: first [y], last [z]. */
class IndexRange(@JvmField val y: Int, @JvmField val z: Int)
