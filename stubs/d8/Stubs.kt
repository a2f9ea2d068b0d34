// Stand-in for ProfileInstaller's DiagnosticsCallback.
package d8

interface d_2 {
    fun c()

    fun d(i: Int, o1: Any?)
}
