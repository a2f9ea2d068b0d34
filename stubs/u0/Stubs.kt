// Stand-in for CameraX's FutureCallback (c_2) and its done future (h_2).
package u0

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

interface c_2 {
    fun b(e: Throwable)

    fun onSuccess(result: Any?)
}

object h_2 {
    @JvmField val A: ListenableFuture<Any?> = Futures.immediateFuture(null)
}
