/*
 * Throws NoWhenBranchMatchedException; its Nothing type lets it end any expression branch.
 */
package app.errors

object Failures {
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}
