// Stand-in for ProfileInstaller's DiagnosticsCallback.
package d8

interface d_2 {
    fun c()

    fun d(code: Int, data: Any?)
}
