/*
 * Robolectric tests that build PluginHandler around different targets, trigger its failure path b
 * or addLensFacing, and check the target's resulting state and logs.
 */
package app.bridge

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PluginHandlerCameraTest {
    @Test
    fun providerShutdownClearsEverythingP5() {
        // After b with a failure, the provider must have no bound use cases and be gone from
        // cameraX's list. It must hold cameraX.q as its completed c, and have b, g, h and d
        // cleared, while cameraX.p moves from 4 to 5.
        val provider = d0.k2_2()
        val cameraX = j0.z_2().apply { p = 4 }
        cameraX.n.n.add(provider)
        provider.e(cameraX, RuntimeEnvironment.getApplication())
        provider.b = Any()
        provider.boundUseCases.add("preview")
        provider.g[1] = 2
        provider.h.add(3)
        PluginHandler(13, provider).b(RuntimeException())
        assertTrue(provider.boundUseCases.isEmpty() && provider !in cameraX.n.n)
        assertEquals(5, cameraX.p)
        assertSame(cameraX.q, provider.c)
        assertTrue(provider.c!!.isDone)
        assertTrue(provider.b == null && provider.g.isEmpty() && provider.h.isEmpty())
        assertNull(provider.d)
    }

    @Test
    fun videoEncoderFailureReleasesP6() {
        // Expects the release callback to run exactly once, plus one warning carrying the cause
        // under the VideoEncoderSession tag.
        var released = 0
        val session = g1.u0_2 { released++ }
        val cause = RuntimeException()
        PluginHandler(17, session).b(cause)
        assertEquals(1, released)
        assertTrue(session.terminated)
        val log = ShadowLog.getLogsForTag("VideoEncoderSession").single()
        assertEquals(listOf(Log.WARN, "VideoEncoder configuration failed.", cause), listOf(log.type, log.msg, log.throwable))
    }

    @Test
    fun failureClosesTargetP7() {
        var released = false
        val closeable = j0.x0 { released = true }
        PluginHandler(3, closeable).b(RuntimeException())
        assertTrue(released && closeable.closed)
    }

    @Test
    fun lensFacingAddsFilterP21() {
        val filters = LinkedHashSet<Any>()
        val handler = PluginHandler(23, filters)
        handler.addLensFacing(1)
        // Value 1 is kept as a filter; -1 throws with a fixed message and adds nothing, so the set
        // still holds one filter.
        assertEquals(listOf(1), filters.map { (it as p0.k1).lensFacing })
        val error = assertThrows(IllegalStateException::class.java) { handler.addLensFacing(-1) }
        assertEquals("The specified lens facing is invalid.", error.message)
        assertEquals(1, filters.size)
    }
}
