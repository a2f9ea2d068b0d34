// Stand-in for a precondition helper.
package j4

object a_2 {
    @JvmStatic
    fun c(message: String) {
        error(message)
    }
}
