// Stand-in for a precondition helper.
package m6

object f_2 {
    @JvmStatic
    fun g(message: String, condition: Boolean) = check(condition) { message }
}
