/*
 * When run, records the token that RecreateCallbacks.onActivityPaused later compares against.
 */
package app.post

import app.compat.RecreateCallbacks

class TokenRunnable(@JvmField val kind: Int, private val callbacks: RecreateCallbacks, private val token: Any) : Runnable {
    override fun run() {
        callbacks.currentlyRecreatingToken = token
    }
}
