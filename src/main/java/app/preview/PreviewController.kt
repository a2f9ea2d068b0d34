/*
 * Wraps a suspending action; update runs it in the caller's coroutine.
 */
package app.preview

class PreviewController(private val action: suspend () -> Unit) {
    suspend fun update() = action()
}
