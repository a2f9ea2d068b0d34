/*
 * Robolectric tests for the handler's state helpers: a data store wrapper, a queue of suspended
 * PendingRequests, a create-once guard, offset wrapping and listener removal.
 */
package app.bridge

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginHandlerStateTest {
    @Test
    fun dataStoreUpdateFreezesMapP1() {
        val flow = object : el.i_2 {}
        val store = object : w6.f_2 {
            override fun getData() = flow

            override fun i(transform: ok.p_2, continuation: Continuation<Any?>) = transform.invoke("old", continuation)
        }
        val handler = PluginHandler(0, store)
        assertSame(flow, handler.getData())
        @Suppress("UNCHECKED_CAST")
        val data = handler.i({ value, _ -> mutableMapOf("k" to value) }, Continuation(EmptyCoroutineContext) {}) as MutableMap<String, Any?>
        assertEquals(mapOf("k" to "old"), data)
        assertThrows(UnsupportedOperationException::class.java) { data["k"] = "new" }
    }

    /**
     * UNDISPATCHED runs each coroutine up to its suspension inside launch, so both requests are
     * already queued, and queue.A is 2, before this returns.
     */
    private fun CoroutineScope.queued(queue: b3.e_2) = List(2) {
        launch(start = CoroutineStart.UNDISPATCHED) { suspendCancellableCoroutine<Unit> { PendingRequest(it).enqueue(queue) } }
    }

    @Test
    fun resumeAllCompletesQueueP17(): Unit = runBlocking {
        val queue = b3.e_2(arrayOfNulls<PendingRequest>(16))
        val jobs = queued(queue)
        assertEquals(2, queue.A)
        // Resuming lets the jobs complete normally and leaves the queue empty.
        PluginHandler(0, queue).resumeAll()
        jobs.joinAll()
        assertEquals(0, queue.A)
        assertTrue(jobs.none { it.isCancelled })
    }

    @Test
    fun cancelPendingEmptiesQueueP18(): Unit = runBlocking {
        val queue = b3.e_2(arrayOfNulls<PendingRequest>(16))
        val jobs = queued(queue)
        // The queue is already empty when the call returns, before the jobs are joined, and every
        // job ends cancelled.
        PluginHandler(0, queue).cancelPending(CancellationException("stop"))
        assertEquals(0, queue.A)
        jobs.joinAll()
        assertTrue(jobs.all { it.isCancelled })
    }

    @Test
    fun createOnceStateThrowsOnRepeatP22(): Unit = runBlocking {
        val handler = PluginHandler(d0.a4_2())
        handler.ensureCreating()
        // Each step may be taken only once: a second ensureCreating or markCreated throws
        // NullPointerException.
        assertTrue(runCatching { handler.ensureCreating() }.exceptionOrNull() is NullPointerException)
        handler.markCreated()
        assertThrows(NullPointerException::class.java) { handler.markCreated() }
    }

    @Test
    fun wrapOffsetShiftsOthersP23() {
        // Built with 5: id.j_2 passes through unchanged, and any other value is wrapped with
        // offset -5 around the original.
        val handler = PluginHandler(0, id.i_2(5))
        assertSame(id.j_2, handler.wrapOffset(id.j_2))
        val value = id.b_2(1, id.j_2)
        val wrapped = handler.wrapOffset(value) as id.b_2
        assertEquals(-5L, wrapped.offset)
        assertSame(value, wrapped.inner)
    }

    @Test
    fun removeListenerSkipsHeldP24() {
        val owner = a6.l0_2()
        val free = d0.b1_2()
        val held = d0.b1_2(true)
        owner.C.addAll(listOf(free, held))
        val handler = PluginHandler(0, owner)
        // The free listener is removed; the one built with true stays.
        handler.removeListener(free)
        handler.removeListener(held)
        assertEquals(listOf(held), owner.C)
    }
}
