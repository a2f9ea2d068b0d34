// Stand-ins for Play services' TaskCompletionSource (i_2) and a member-less class (o_2).
package ec

import com.google.common.util.concurrent.SettableFuture

class i_2 {
    @JvmField val task: SettableFuture<Any?> = SettableFuture.create()

    fun b(result: Any?) {
        task.set(result)
    }

    fun a(e: Exception) {
        task.setException(e)
    }
}

class o_2
