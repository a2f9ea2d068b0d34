/*
 * Animates values with damped springs that are stepped once per frame. Each thread gets its own
 * FrameDriver on its first SpringMotion.driver() call. That driver is bound to the thread's
 * Choreographer and holds the running motions, the per-motion delays and a duration scale that
 * ScaleWatcher follows on API 33 and later. A SpringMotion keeps its value, velocity and bounds,
 * and asks its SpringModel for the next MassState from the elapsed milliseconds.
 */
package app.anim

import android.animation.ValueAnimator
import android.os.Build
import android.view.Choreographer
import app.task.ActionRunnable
import app.transition.EndListener
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

class FrameCallbackAdapter(@JvmField val kind: Int, private val task: Runnable) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = task.run()
}

class FrameScheduler(@JvmField val first: Choreographer)

class CallbackDispatcher(@JvmField val target: FrameDriver)

/** Keeps [FrameDriver.durationScale] in step with the system animator scale (API 33+). */
class ScaleWatcher(driver: FrameDriver) {
    private val listener = ValueAnimator.DurationScaleChangeListener { driver.durationScale = it }

    init {
        if (Build.VERSION.SDK_INT >= 33) ValueAnimator.registerDurationScaleChangeListener(listener)
    }

    fun unregister(): Boolean = ValueAnimator.unregisterDurationScaleChangeListener(listener)
}

/** Steps the running motions once per frame; [frameTask] is the frame job. */
class FrameDriver(@JvmField val scheduler: FrameScheduler) {
    @JvmField val callbacks = ArrayList<SpringMotion?>()
    @JvmField val delays = HashMap<SpringMotion, Long>()
    @JvmField var listDirty = false
    @JvmField var durationScale: Float = 1f
    @JvmField val scaleWatcher = ScaleWatcher(this)
    @JvmField val driverTask = CallbackDispatcher(this)
    @JvmField val frameTask: Runnable = ActionRunnable(4, this)
}

class MassState(@JvmField val value: Float, @JvmField val velocity: Float)

/** A damped spring towards [finalPosition], integrated in closed form. */
class SpringModel(@JvmField var finalPosition: Double = 0.0) {
    @JvmField var stiffness = 1500.0
    @JvmField var dampingRatio = 0.5
    @JvmField var valueThreshold = 0.75
    @JvmField var velocityThreshold = 46.875

    /**
     * Works in seconds (t = deltaT / 1000) on the displacement x0 from finalPosition, with unit
     * mass, so w = sqrt(stiffness), about 38.7 for the default 1500.
     */
    fun update(value: Float, velocity: Float, deltaT: Long): MassState {
        val t = deltaT / 1000.0
        val x0 = value - finalPosition
        val v0 = velocity.toDouble()
        val w = sqrt(stiffness)
        val z = dampingRatio
        val x: Double
        val v: Double
        // Chosen by damping ratio: above 1 decays with two real rates, exactly 1 is critical, and
        // below 1 oscillates; each branch gives x = x0 and v = v0 at t = 0.
        if (z > 1) {
            val root = w * sqrt(z * z - 1)
            val gm = -z * w - root
            val gp = -z * w + root
            val b = (gm * x0 - v0) / (gm - gp)
            val a = x0 - b
            x = a * exp(gm * t) + b * exp(gp * t)
            v = a * gm * exp(gm * t) + b * gp * exp(gp * t)
        } else if (z == 1.0) {
            val b = v0 + w * x0
            x = (x0 + b * t) * exp(-w * t)
            v = -w * x + b * exp(-w * t)
        } else {
            // With the defaults, wd = 38.7 * sqrt(0.75), about 33.5.
            val wd = w * sqrt(1 - z * z)
            val s = (z * w * x0 + v0) / wd
            val e = exp(-z * w * t)
            x = e * (x0 * cos(wd * t) + s * sin(wd * t))
            v = -z * w * x + e * wd * (s * cos(wd * t) - x0 * sin(wd * t))
        }
        return MassState((x + finalPosition).toFloat(), v.toFloat())
    }
}

/** A spring animation; [setValue] publishes to the animated property, the field holds the state. */
class SpringMotion(private val onValue: (Float) -> Unit) {
    @JvmField var value = 0f
    @JvmField var velocity = 0f
    @JvmField var minValue = -Float.MAX_VALUE
    @JvmField var maxValue = Float.MAX_VALUE
    @JvmField var lastFrameTime = 0L // 0 = first frame next
    @JvmField var pendingPosition = Float.MAX_VALUE // MAX_VALUE = unset
    @JvmField var endRequested = false
    @JvmField var running = false
    @JvmField var startValueSet = false
    @JvmField val spring = SpringModel()
    @JvmField val endListeners = ArrayList<EndListener?>()

    fun setValue(value: Float) = onValue(value)

    companion object {
        // ThreadLocal gives each thread its own driver; Choreographer.getInstance needs the
        // calling thread to have a Looper, so the first driver() call must come from such a
        // thread.
        private val drivers = ThreadLocal.withInitial { FrameDriver(FrameScheduler(Choreographer.getInstance())) }

        @JvmStatic
        fun driver(): FrameDriver = drivers.get()
    }
}
