/*
 * Below API 28, uses reflection to stop an activity that is destroyed during recreation without
 * ever being started. RecreateSupport looks up ActivityThread's stop and relaunch methods once,
 * leaving null where a lookup fails, and reads the token and main-thread fields lazily.
 * RecreateCallbacks watches one activity, and TokenRunnable records the recreating token. A later
 * pause of the destroyed, never-started instance whose token matches then posts one stop call to
 * the front of the main queue.
 */
package app.compat

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/** Reflective access to the activity thread, used to recreate activities below API 28. */
object RecreateSupport {
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())

    // Lazy, so a failed lookup throws inside the caller's try, never in class init.
    val tokenField: Field by lazy { Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true } }
    val threadField: Field by lazy { Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true } }

    /**
     * runCatching turns a missing class or method into null instead of an exception.
     */
    private fun find(name: String, vararg types: Class<*>): Method? = runCatching {
        Class.forName("android.app.ActivityThread").getDeclaredMethod(name, *types).apply { isAccessible = true }
    }.getOrNull()

    @JvmField val stopMethod: Method? =
        find("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)
    @JvmField val legacyStopMethod: Method? = find("performStopActivity", IBinder::class.java, Boolean::class.java)
    @JvmField val relaunchMethod: Method? = if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) find(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
        Boolean::class.java, Configuration::class.java, Configuration::class.java, Boolean::class.java,
        Boolean::class.java
    ) else null
}

/** Queues the stop of an activity that is destroyed during recreation before it was stopped (below API 28). */
class RecreateCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var currentlyRecreatingToken: Any? = null
    private var activity: Activity? = activity
    /**
     * The hash lets onActivityPaused recognize the instance after onActivityDestroyed drops the
     * reference.
     */
    private val hash = activity.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityStarted(a: Activity) {
        if (a === activity) started = true
    }

    override fun onActivityDestroyed(a: Activity) {
        if (a === activity) {
            activity = null
            destroyed = true
        }
    }

    override fun onActivityPaused(a: Activity) {
        // Acts once, and only for the destroyed, never-started instance; any other call returns at
        // once.
        if (!destroyed || started || stopQueued || a.hashCode() != hash) return
        try {
            val token = RecreateSupport.tokenField.get(a)
            // A null or different token means this pause is not the recorded recreation.
            if (token == null || token !== currentlyRecreatingToken) return
            val thread = RecreateSupport.threadField.get(a)
            // Posted to the front of the queue so the stop runs before other pending main-thread
            // messages; the three-argument method is tried first, and the two-argument one only
            // when the first was not found.
            RecreateSupport.mainHandler.postAtFrontOfQueue {
                runCatching {
                    val stop = RecreateSupport.stopMethod
                    if (stop != null) stop.invoke(thread, token, false, "AppCompat recreation")
                    else RecreateSupport.legacyStopMethod?.invoke(thread, token, false)
                }
            }
            stopQueued = true
            currentlyRecreatingToken = null
        } catch (t: Throwable) {
        }
    }

    override fun onActivityCreated(a: Activity, state: Bundle?) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
}
