// Stand-in for a shared precondition helper.
package errors

object Failures {
    fun illegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }
}
