// Stand-in for CameraX's VideoEncoderSession.
package g1

class u0_2(private val releaseEncoder: Runnable) {
    @JvmField var terminated = false

    fun b() {
        if (!terminated) {
            terminated = true
            releaseEncoder.run()
        }
    }
}
