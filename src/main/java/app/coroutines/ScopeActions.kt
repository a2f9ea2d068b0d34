/*
 * Static helpers: cancel cancels a scope with an optional cause; execute blocks the calling thread
 * until the SuspendBlock finishes.
 */
package app.coroutines

import app.bridge.SuspendBlock
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

object ScopeActions {
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)

    @JvmStatic
    fun execute(block: SuspendBlock) = runBlocking { block.invoke(this) }
}
