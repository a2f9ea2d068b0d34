/*
 * Robolectric tests in which the handler writes binder calls, answers a broadcast receiver or
 * builds a cipher. A local Binder records what each transaction carries. Each test then checks the
 * interface token, code, flags and parcel contents, and whether the returned task completes.
 */
package app.bridge

import android.content.BroadcastReceiver
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.crypto.tink.subtle.EngineWrapper
import java.io.IOException
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PluginHandlerServicesTest {
    private fun bundle(value: String) = Bundle().apply { putString("k", value) }

    /** A service that hands each call's parcel to [read]. */
    private class Service(val read: (Int, Parcel, Parcel?, Int) -> Unit) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            read(code, data, reply, flags)
            // Reports every transaction as handled, without writing a reply.
            return true
        }
    }

    @Test
    fun telemetryCallSendsDataP3() {
        var seen: List<Any?>? = null
        val service = Service { code, data, reply, flags ->
            data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService")
            // Expected: code 1, the one-way flag, no reply parcel, an int 1, then the bundle
            // holding t.
            seen = listOf(code, flags, reply, data.readInt(), data.readBundle()!!.getString("k"))
        }
        val tcs = ec.i_2()
        PluginHandler(7, ab.r_2(bundle("t"))).accept(cb.a_2(service), tcs)
        assertEquals(listOf(1, IBinder.FLAG_ONEWAY, null, 1, "t"), seen)
        // A one-way call completes the task at once, with null.
        assertTrue(tcs.task.isDone)
        assertNull(tcs.task.get())
    }

    @Test
    fun walletCallWaitsForCallbackP4() {
        var seen: List<Any?>? = null
        var callback: IBinder? = null
        val service = Service { code, data, _, flags ->
            data.enforceInterface("com.google.android.gms.wallet.internal.IOwService")
            seen = listOf(code, flags, data.readInt(), data.readBundle()!!.getString("k"), data.readInt(), data.readBundle()!!.getString("k"))
            // The result comes back through the callback binder written last, so the task stays
            // pending until that binder is called.
            callback = data.readStrongBinder()
        }
        val tcs = ec.i_2()
        PluginHandler(8, gc.i_2(bundle("request"))).accept(lc.a_2(service, bundle("args")), tcs)
        assertEquals(listOf(24, IBinder.FLAG_ONEWAY, 1, "request", 1, "args"), seen)
        assertTrue(callback is lc.d_2)
        assertFalse(tcs.task.isDone)
        // Calling the callback with code 1 and a bundle completes the task with that bundle.
        val data = Parcel.obtain()
        data.writeBundle(bundle("card"))
        callback!!.transact(1, data, null, 0)
        assertEquals("card", (tcs.task.get() as Bundle).getString("k"))
    }

    @Test
    fun profileInstallerDiagnosticsLogP8() {
        val receiver = ProfileInstallReceiver()
        // Gives the receiver a pending result so that setting its result code has somewhere to go.
        receiver.setPendingResult(BroadcastReceiver.PendingResult(0, null, null, BroadcastReceiver.PendingResult.TYPE_REGISTERED,
            true, false, null, 0, 0))
        val handler = PluginHandler(0, receiver)
        val error = IOException()
        // d sets the code as the receiver's result and logs it, at error level with the throwable
        // for code 7; c logs the compressed-profile diagnostic.
        handler.d(7, error)
        assertEquals(7, receiver.resultCode)
        handler.d(1, null)
        handler.c()
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { Triple(it.type, it.msg, it.throwable) }
        assertEquals(listOf(Triple(Log.ERROR, "RESULT_IO_EXCEPTION", error), Triple(Log.DEBUG, "RESULT_INSTALL_SUCCESS", null),
            Triple(Log.DEBUG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED", null)), logs)
    }

    @Test
    fun tinkPolicyGivesCipherP13() {
        // h returns a Cipher for the transformation name it is given.
        val cipher = PluginHandler(0, je.k_2(EngineWrapper.TCipher())).h("AES/GCM/NoPadding") as Cipher
        assertEquals("AES/GCM/NoPadding", cipher.algorithm)
    }
}
