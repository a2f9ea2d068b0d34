// Stand-ins for CameraX core: the CameraX instance (z_2), its presence listeners, state index, closeable.
package j0

import android.os.Handler
import android.os.Looper
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArrayList

/** [p] is the state ordinal + 1: 1 UNINITIALIZED, 2 INITIALIZING, 3 INITIALIZING_ERROR, 4 INITIALIZED, 5 SHUTDOWN. */
class z_2(@JvmField val e: Handler = Handler(Looper.getMainLooper()), @JvmField val r: Int? = null) {
    @JvmField val n = CameraPresenceProvider()
    @JvmField val b: Any = Any()
    @JvmField var p: Int = 1
    @JvmField var q: ListenableFuture<*> = u0.h_2.A

    init {
        if (r != null) logLevelRefs.merge(r, 1, Int::plus)
    }

    companion object {
        // References held per minimum Log level.
        @JvmField val logLevelRefs = HashMap<Int, Int>()

        @JvmStatic
        fun a(minLogLevel: Int?) {
            if (minLogLevel != null) logLevelRefs.computeIfPresent(minLogLevel) { _, n -> if (n > 1) n - 1 else null }
        }
    }
}

class CameraPresenceProvider {
    @JvmField val n: MutableList<Any?> = CopyOnWriteArrayList()
}

object w_2 {
    @JvmStatic
    fun b(state: Int): Int = state - 1
}

open class x0(private val release: Runnable) : AutoCloseable {
    @JvmField var closed = false

    override fun close() {
        if (!closed) {
            closed = true
            release.run()
        }
    }
}
