// Stand-in for a future resolver; tag 22 shuts a CameraX instance down.
package u

import com.google.common.util.concurrent.SettableFuture

class w_2(@JvmField val tag: Int, @JvmField val target: Any?) {
    fun a(completer: SettableFuture<Any?>) {
        val cameraX = target as j0.z_2
        cameraX.n.n.clear()
        cameraX.e.removeCallbacksAndMessages(null)
        completer.set(null)
    }
}
