// Stand-ins for CameraX's process camera provider (k2_2), a create-once state and its owner, and a listener.
package d0

import com.google.common.util.concurrent.ListenableFuture

class k2_2 {
    @JvmField val a: Any = Any()
    @JvmField var b: Any? = null
    @JvmField var c: ListenableFuture<*>? = null
    @JvmField var d: Any? = null
    @JvmField val g = HashMap<Any?, Any?>()
    @JvmField val h = HashSet<Any?>()
    @JvmField val boundUseCases = ArrayList<Any?>()
    @JvmField var context: Any? = null

    fun e(cameraX: Any?, context: Any?) {
        d = cameraX
        this.context = context
    }
}

enum class c4_2 { PENDING, CREATING, CREATED }

open class a4_2

/** A listener; while [b] is held, removal leaves it. */
class b1_2(@JvmField var b: Boolean = false)
