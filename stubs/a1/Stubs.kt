// Stand-in for CameraX's lambda class; tag 19 unbinds every use case of a provider.
package a1

class d_2(@JvmField val tag: Int, @JvmField val target: Any?) : Runnable {
    override fun run() = (target as d0.k2_2).boundUseCases.clear()
}
