/*
 * Tests ActionRunnable kinds that deliver results, run deferred work, prefetch engine fonts, tear
 * down listeners, save a queue to preferences and stop audio. Each target records its effect in a
 * counter or a list. Two tests run the same kind twice to show that the effect happens once.
 */
package app.task

import android.util.Log
import app.activity.DrawnExecutor
import app.activity.DrawnReporter
import app.audio.AudioCapture
import app.camera.Connection
import app.events.EventType
import app.events.ListenerRegistry
import app.events.ListenerSet
import app.flutter.EngineJni
import app.flutter.EngineStarter
import app.flutter.LoaderState
import app.session.ListenerOwner
import com.google.android.material.button.e_2
import io.flutter.plugin.platform.s_2
import java.util.ArrayDeque
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    private fun run(kind: Int, target: Any) = ActionRunnable(kind, target).run()

    @Test
    fun t0DeliversWhenReady() {
        var delivered = 0
        val result = PendingResult { delivered++ }
        // Dispatching before the result is ready delivers nothing; kind 0 marks it ready and
        // delivers.
        result.dispatch()
        assertEquals(0, delivered)
        run(0, result)
        assertTrue(result.ready)
        assertEquals(1, delivered)
    }

    @Test
    fun t8RunsUpdate() {
        var updates = 0
        run(8, e_2 { updates++ })
        assertEquals(1, updates)
    }

    @Test
    fun t13RunsPendingOnce() {
        var runs = 0
        val executor = DrawnExecutor { runs++ }
        // Kind 13 runs the pending work and clears it, so the second run finds nothing.
        run(13, executor)
        assertNull(executor.pending)
        run(13, executor)
        assertEquals(1, runs)
    }

    @Test
    fun t14ReportsFullyDrawnOnce() {
        var reports = 0
        val reporter = DrawnReporter { reports++ }
        run(14, reporter)
        // Fully drawn is reported once, however often kind 14 runs.
        run(14, reporter)
        assertEquals(1, reports)
    }

    @Test
    fun t18PrefetchesFonts() {
        var prefetches = 0
        // Kind 18 reaches the prefetch through the starter's loader state.
        run(18, EngineStarter(LoaderState(EngineJni { prefetches++ })))
        assertEquals(1, prefetches)
    }

    @Test
    fun t19RemovesEveryListenerSet() {
        val registry = ListenerRegistry()
        for (name in listOf("a", "b")) EventType(name).let { registry.listenerSets[it] = ListenerSet(it) }
        var closes = 0
        // The connection counts closes; kind 19 must close it once, clear it and empty the
        // registry.
        val owner = ListenerOwner(registry, Connection { closes++ }, null)
        run(19, owner) // two sets: the unmended loop threw ConcurrentModificationException
        assertEquals(1, closes)
        assertNull(owner.connection)
        assertTrue(registry.listenerSets.isEmpty())
    }

    @Test
    fun t20PersistsJoinedQueue() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("p", 0)
        // Each element is followed by the separator, so "a" and "b" are saved as "a,b," under key
        // k.
        run(20, ValueHolder(ArrayDeque(listOf("a", "b")), ",", prefs, "k"))
        assertEquals("a,b,", prefs.getString("k", null))
    }

    @Test
    fun t26ForwardsFalse() {
        val flags = ArrayList<Boolean>()
        // Kind 26 hands false to the callback.
        run(26, s_2 { flags += it })
        assertEquals(listOf(false), flags)
    }

    @Test
    fun elseStopsStartedAudio() {
        var stops = 0
        // State 2 is stopped and moves to 1; state 3 only logs a warning; state 1 does nothing, so
        // stops stays 1 across all three.
        val started = AudioCapture(2) { stops++ }
        run(29, started)
        assertEquals(1, started.state)
        assertEquals(1, stops)

        val released = AudioCapture(3) { stops++ }
        run(29, released)
        assertEquals(3, released.state)
        assertTrue(ShadowLog.getLogsForTag("AudioSource").any {
            it.type == Log.WARN && it.msg == "AudioSource is released. Calling stop() is a no-op."
        })

        run(29, AudioCapture(1) { stops++ })
        assertEquals(1, stops)
    }
}
