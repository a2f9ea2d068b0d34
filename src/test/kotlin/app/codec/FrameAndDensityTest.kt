/*
 * Tests a suspending Reductions.reduce whose frame is parked on a StoreHandle until resumed, and
 * StoppableDensity, which forwards density values and lets callers wait for a pause or cancel. The
 * reduce test passes a hand-made Continuation so it can observe the suspension marker, the saved
 * frame and the later resumption directly.
 */
package app.codec

import app.bridge.StoppableDensity
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import l5.c_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.StoreHandle
import support.Reductions

@RunWith(RobolectricTestRunner::class)
class FrameAndDensityTest {
    /**
     * Keeps the last result handed back so the test can read it after resuming.
     */
    private class Completion : Continuation<Any?> {
        var result: Result<Any?>? = null
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) {
            this.result = result
        }
    }

    @Test
    fun resumesASuspendedReduce() {
        val owner = StoreHandle()
        val completion = Completion()
        // The first call suspends and leaves its frame in owner.pending, at label 1 and pointing
        // back to the owner.
        assertSame(COROUTINE_SUSPENDED, Reductions.reduce(owner, null, null, null, completion))
        val frame = owner.pending as ContinuationState
        assertEquals(1, frame.label)
        assertSame(owner, frame.owner)
        // Resuming through the owner passes the value to the completion and clears the parked
        // frame.
        owner.resume("VALUE")
        assertEquals(Result.success<Any?>("VALUE"), completion.result)
        assertNull(owner.pending)

        val failing = StoreHandle()
        Reductions.reduce(failing, null, null, null, completion)
        val e = IllegalStateException("boom")
        // A failure resumed into the parked frame reaches the reused completion unchanged,
        // overwriting its earlier result.
        failing.pending!!.resumeWith(Result.failure(e))
        assertEquals(Result.failure<Any?>(e), completion.result)

        // A frame already at label 1 returns the given value from invokeSuspend without moving its
        // label.
        val state = ContinuationState(null).apply { label = 1 }
        assertEquals("VALUE", state.invokeSuspend("VALUE"))
        assertEquals(1, state.label)
    }

    private val density = object : c_2 {
        override val density = 2f
        override val fontScale = 1.5f
    }

    @Test
    fun delegatesDensity() {
        val d = StoppableDensity(density)
        assertEquals(2f, d.density)
        assertEquals(1.5f, d.fontScale)
    }

    @Test
    fun awaitsPauseOrCancel() = runBlocking {
        // With no pause or cancel yet and awaitPaused not called, awaitIdle returns false without
        // waiting.
        assertFalse(StoppableDensity(density).awaitIdle())
        for (pause in listOf(true, false)) {
            val d = StoppableDensity(density)
            // After awaitPaused, awaitIdle suspends until pause, giving true, or cancel, giving
            // false.
            d.awaitPaused()
            val waiter = async { d.awaitIdle() }
            // yield lets the async block start and suspend, so isActive shows it is really
            // waiting.
            yield()
            assertTrue(waiter.isActive)
            if (pause) d.pause() else d.cancel()
            assertEquals(pause, waiter.await())
        }
        val paused = StoppableDensity(density)
        // A pause made before anyone waits is remembered, so awaitIdle returns true at once.
        paused.pause()
        assertTrue(paused.awaitIdle())
    }
}
