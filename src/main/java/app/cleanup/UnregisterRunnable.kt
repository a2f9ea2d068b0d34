/*
 * When run, removes the held activity lifecycle callbacks from the application.
 */
package app.cleanup

import android.app.Application

class UnregisterRunnable(
    @JvmField val kind: Int,
    private val application: Application,
    private val callbacks: Application.ActivityLifecycleCallbacks
) : Runnable {
    override fun run() = application.unregisterActivityLifecycleCallbacks(callbacks)
}
