// Stand-in for a precondition helper.
package c2

object a_2 {
    @JvmStatic
    fun c(message: String) {
        error(message)
    }
}
