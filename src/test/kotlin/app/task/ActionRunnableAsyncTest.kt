/*
 * Tests ActionRunnable kinds that act on executors, coroutine scopes, threads, futures and camera
 * or video sessions. Each test builds a small target, runs ActionRunnable(kind, target) once on
 * the test thread, and checks the side effect: a task run, a scope cancelled, an executor shut
 * down, a future completed or a callback invoked.
 */
package app.task

import android.content.Intent
import android.os.HandlerThread
import android.util.Log
import app.camera.CaptureSession
import app.camera.RequestQueue
import app.exec.SerialExecutor
import app.holder.PairHolder
import app.preview.PreviewController
import app.session.ScopedComponent
import app.session.ScopedController
import app.shared.IntentRequest
import app.video.RecordingHandle
import app.video.RecordingSession
import app.video.SetupRetry
import app.video.VideoRecorder
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ActionRunnableAsyncTest {
    /**
     * Runs synchronously on the calling thread, so effects can be checked right after.
     */
    private fun run(kind: Int, target: Any) = ActionRunnable(kind, target).run()

    @Test
    fun t5RunsOneTaskAndReschedules() {
        val handed = ArrayList<Runnable>()
        // The handoff records runnables instead of running them, so the test sees what kind 5
        // schedules next.
        val serial = SerialExecutor { handed += it }
        val ran = ArrayList<Int>()
        serial.queue += Runnable { ran += 1 }
        serial.queue += Runnable { ran += 2 }
        // Kind 5 runs only the head of the queue, hands a new kind-5 ActionRunnable to the
        // executor, and clears running.
        run(5, serial)
        assertEquals(listOf(1), ran)
        assertEquals(5, (handed.single() as ActionRunnable).kind)
        assertFalse(serial.running.get())
    }

    @Test
    fun t9t10CancelScopes() {
        val component = Job()
        val controller = Job()
        run(9, ScopedComponent(CoroutineScope(component)))
        run(10, ScopedController(CoroutineScope(controller)))
        // Kinds 9 and 10 cancel the job behind each scope.
        assertTrue(component.isCancelled && controller.isCancelled)
    }

    @Test
    fun t15t17ShutDownExecutors() {
        val list = arrayListOf<ExecutorService>(Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor())
        val single = Executors.newSingleThreadExecutor()
        run(15, list)
        run(17, single)
        // Kind 15 shuts down every executor in the list and kind 17 the single one.
        assertTrue(list.all { it.isTerminated } && single.isTerminated)
    }

    @Test
    fun t16QuitsHandlerThread() {
        // Reading looper blocks until the thread's looper exists, so kind 16 has one to quit.
        val thread = HandlerThread("t").apply { start(); looper }
        run(16, thread)
        assertFalse(thread.isAlive)
    }

    @Test
    fun t21CompletesTimedOutRequest() {
        val request = IntentRequest(Intent("x"))
        // Kind 21 completes the request's future with null and logs a warning that names the
        // intent action.
        run(21, request)
        assertTrue(request.result.isDone)
        assertNull(request.result.get())
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").any {
            it.type == Log.WARN && it.msg == "Service took too long to process intent: x finishing."
        })
    }

    @Test
    fun t22RetriesSetupWhenReady() {
        val calls = ArrayList<Any?>()
        // With a direct executor, work queued on the recorder runs inside the set call below.
        val recorder = VideoRecorder(MoreExecutors.directExecutor())
        run(22, PairHolder(null, SetupRetry(recorder, "in", "out") { i, o -> calls.add(i); calls.add(o) }))
        // A retry marked cancelled must not run, even once the recorder is ready.
        val cancelled = SetupRetry(recorder, "in", "out") { _, _ -> calls.add("cancelled") }.apply { this.cancelled = true }
        run(22, PairHolder(null, cancelled))
        assertTrue(calls.isEmpty())
        // Completing encoderSafeToClose runs the waiting retry, which passes its two arguments in
        // order.
        recorder.encoderSafeToClose.set(null)
        assertEquals(listOf("in", "out"), calls)
    }

    @Test
    fun t23t28RefreshSessions() {
        var refreshes = 0
        run(23, RecordingSession { refreshes++ })
        // Kinds 23 and 28 each trigger exactly one refresh.
        run(28, CaptureSession { refreshes++ })
        assertEquals(2, refreshes)
    }

    @Test
    fun t24CompletesHandle() {
        val completer = SettableFuture.create<Void?>()
        // Kind 24 completes the handle's future with null.
        run(24, RecordingHandle(completer))
        assertTrue(completer.isDone)
        assertNull(completer.get())
    }

    @Test
    fun t25UpdatesPreviewBlocking() {
        var updates = 0
        // Kind 25 waits for the suspending update, past its yield, before returning.
        run(25, PreviewController { yield(); updates++ })
        assertEquals(1, updates)
    }

    @Test
    fun t27SubmitsPending() {
        val consumed = ArrayList<Any>()
        val queue = RequestQueue { consumed += it }.apply { current = "c"; pending = "p" }
        // Kind 27 submits the pending request, makes it current and clears pending.
        run(27, queue)
        assertEquals(listOf<Any>("p"), consumed)
        assertNull(queue.pending)
        assertEquals("p", queue.current)
    }
}
