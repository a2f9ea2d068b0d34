/*
 * One class serves many roles, chosen by the integer type given at construction. Each type decides
 * what target holds, and each interface method casts target back to the type it expects, so a call
 * that does not match the type fails with ClassCastException. The roles include platform-channel
 * callbacks for accessibility events, localization lookups and permission replies; logging
 * profile-install results; shutting down CameraX state; sending Parcel transactions to remote
 * services; and tracking pointer changes between frames. A queue of pending continuations can be
 * cancelled or resumed, and a PENDING/CREATING/CREATED state must pass through ensureCreating
 * before markCreated.
 */
package app.bridge

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.accessibility.AccessibilityEvent

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.internal.mlkit_vision_face_bundled.ad_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.fe_2
import com.google.common.util.concurrent.ListenableFuture

import d0.a4_2
import d0.c4_2

import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.coroutines.Continuation

import org.json.JSONException
import org.json.JSONObject

import sb.n6_2
import sb.r7_2
import sb.u9

class PluginHandler(private val type: Int, private var target: Any?) : w6.f_2, o.h_2, za.i_2, com.dexterous.flutterlocalnotifications.h_2, d8.d_2, u0.c_2, io.flutter.plugin.editing.a_2, je.i_2, kj.b_2, kj.n_2 {

    /**
     * The default target depends on type. Type 4 picks its class by SDK level, with 28 and up
     * taking the first. Type 23 starts an empty LinkedHashSet for addLensFacing. Any unlisted type
     * gets a 16-slot pending-request queue, which cancelPending and resumeAll use.
     */
    constructor(type: Int) : this(type, when (type) {
        4 -> if (Build.VERSION.SDK_INT >= 28) xa.h_2() else xe.d_2()
        5 -> ak.t_2.y
        12 -> ec.o_2()
        19 -> t1.p_2(null)
        20 -> d1.j_2()
        23 -> LinkedHashSet<Any>()
        else -> b3.e_2(arrayOfNulls<PendingRequest>(16))
    })

    /**
     * flag is ignored and target starts null.
     */
    constructor(type: Int, flag: Boolean) : this(type, null)

    /**
     * This is type 29. target is set to the "flutter/navigation" channel before the handler is
     * attached to it.
     */
    constructor(messenger: bj.b_2) : this(29, null) {
        val handler = gg.b_2(11)
        val channel = kj.p_2(messenger, "flutter/navigation", kj.k_2.a, null)
        target = channel
        channel.b(handler)
    }

    /**
     * owner is unused. target is built from c4_2.PENDING.
     */
    constructor(owner: a4_2) : this(9, com.google.android.gms.internal.mlkit_vision_face_bundled.t0_2.c(c4_2.PENDING))

    /**
     * If c() returns 1, the result is f5.l_2(true) at once. Otherwise a false state is made,
     * passed to h() together with this handler, and returned.
     */
    fun fontLoadState(): z2.s2_2 = c7.j_2.a().let { if (it.c() == 1) f5.l_2(true) else z2.r_2.v(false).also { state -> it.h(f5.h_2(state, this)) } }

    override fun getData(): el.i_2 = (target as w6.f_2).getData()

    /**
     * Sends the permissionRequestInProgress error to the result held in target, with null details.
     */
    override fun a() {
        (target as kj.o_2).e("permissionRequestInProgress", "Another permission request is already in progress", null)
    }

    /**
     * source is always treated as the completion. Type 7 takes the first branch and every other
     * type takes the second.
     */
    override fun accept(client: Any?, source: Any?) {
        val completion = source as ec.i_2
        when (type) {
            7 -> {
                // Writes the interface token and the request into a Parcel and sends transaction 1
                // with flag 1, which is Binder's one-way flag. The parcel is recycled even if
                // transact throws, but in that case the exception propagates and completion is
                // never told. Completion gets null only after a successful send.
                val service: mb.a_2 = (client as cb.a_2).i() as cb.b_2
                val request = target as ab.r_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.f)
                mb.b_2.b(parcel, request)
                try {
                    service.e.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                completion.b(null)
            }
            else -> {
                // The parcel gets the token, request, bundle and callback in that order, and the
                // callback wraps completion. A RemoteException is logged and fails completion
                // instead of propagating.
                val wallet = client as lc.a_2
                val request = target as gc.i_2
                val bundle = wallet.t()
                val callback = lc.d_2(1, completion)
                try {
                    val service: mb.a_2 = wallet.i() as lc.b_2
                    val parcel = Parcel.obtain()
                    parcel.writeInterfaceToken(service.f)
                    wb.a_2.b(parcel, request)
                    wb.a_2.b(parcel, bundle)
                    wb.a_2.c(parcel, callback)
                    service.k(parcel, 24)
                } catch (e: RemoteException) {
                    Log.e("WalletClientImpl", "RemoteException during getPaymentCardRecognitionIntent", e)
                    completion.a(e)
                }
            }
        }
    }

    /**
     * This is the failure callback. Only type 13 and type 17 use e, and only 17 logs it.
     */
    override fun b(e: Throwable) {
        when (type) {
            13 -> {
                // Type 13 must run the shutdown runnable on the main thread. Off that thread it
                // posts the runnable and waits on the latch for up to 30000 ms. It throws if the
                // wait times out, and wraps the exception if the thread is interrupted.
                val camera = target as d0.k2_2
                val shutdown = a1.d_2(19, camera)
                if (r7_2.b()) {
                    shutdown.run()
                } else {
                    val latch = CountDownLatch(1)
                    m6.f_2.g("Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(pj.g1_2(6, shutdown, latch)))
                    try {
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e1: InterruptedException) {
                        throw androidx.fragment.app.h0_2(e1)
                    }
                }
                // If camera.d holds an instance, a call is made over its use cases. Then, under
                // instance.b, queued retry_token callbacks are removed before the state is read. A
                // mapped state of 0 sets p to 5 and uses u0.h_2.A. A state of 1 throws, because
                // initialization is still running. States 2 and 3 set p to 5 and start a new
                // future in q. Any other state returns the existing q.
                val current = camera.d as j0.z_2?
                val future: ListenableFuture<*>
                if (current != null) {
                    val useCases = current.n
                    ak.n_2.Q(useCases.n, mi.a_2(4, camera))
                    val instance = camera.d as j0.z_2
                    future = synchronized(instance.b) {
                        instance.e.removeCallbacksAndMessages("retry_token")
                        val state = j0.w_2.b(instance.p)
                        if (state != 0) {
                            if (state == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (state == 2 || state == 3) {
                                instance.p = 5
                                j0.z_2.a(instance.r)
                                instance.q = n6_2.a(u.w_2(22, instance))
                            }
                            instance.q
                        } else {
                            instance.p = 5
                            u0.h_2.A
                        }
                    }
                } else {
                    future = u0.h_2.A
                }
                // The fields are reset and the chosen future is stored under camera.a.
                // camera.e(null, null) is called only after that lock is released.
                synchronized(camera.a) {
                    camera.b = null
                    camera.c = future
                    (camera.g as HashMap<*, *>).clear()
                    (camera.h as HashSet<*>).clear()
                }
                camera.e(null, null)
            }
            // Type 17 logs the failure and then calls b() on target. Every other type closes
            // target.
            17 -> {
                ad_2.l("VideoEncoderSession", "VideoEncoder configuration failed.", e)
                (target as g1.u0_2).b()
            }
            else -> (target as j0.x0).close()
        }
    }

    override fun c() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun d(code: Int, data: Any?) {
        val name = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Results 6, 7 and 8 are logged as errors with data as the cause; all others are logged at
        // debug level. Unknown codes log an empty name. resultCode is set for every code.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", name)
        } else {
            Log.e("ProfileInstaller", name, data as Throwable?)
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    /**
     * Type 2 returns true only when a listener exists and either toolbar.h0 handles the item or
     * the fallback callback's onMenuItemSelected, called with feature id 0, returns true. Without
     * a listener it returns false, and other types always return false.
     */
    override fun e(menu: o.j_2, item: MenuItem): Boolean = when (type) {
        2 -> {
            val listener = (target as ActionMenuView).b0
            var handled = false
            if (listener != null) {
                val toolbar = (listener as aj.i_2).z as Toolbar
                val selected = if (toolbar.h0.a(item)) {
                    true
                } else {
                    val callback = toolbar.j0
                    if (callback != null) ((callback as jj.j_2).z as l.g0_2).b.onMenuItemSelected(0, item) else false
                }
                if (selected) {
                    handled = true
                }
            }
            handled
        }
        else -> false
    }

    /**
     * Every path ends with reply.l(null), including the one where there is no handler. An unknown
     * type is silently ignored. A failed cast, or data!! on a tooltip or announce message that has
     * no data, throws before any reply is sent.
     */
    override fun f(message: Any?, reply: g2.o0_2) {
        val channel = target as ab.e_2
        if ((channel.B as a4.c0_2?) == null) {
            reply.l(null)
            return
        }

        val map = message as HashMap<*, *>
        val eventType = map["type"] as String
        val data = map["data"] as HashMap<*, *>?
        when (eventType) {
            "tooltip" -> {
                val text = data!!["message"] as String?
                if (text != null) {
                    val bridge = (channel.B as a4.c0_2).z as io.flutter.view.m
                    // A tooltip is sent as a window-state-changed event only below API 28. From
                    // API 28 on, nothing is sent.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val event = bridge.e(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                        event.text.add(text)
                        bridge.j(event)
                    }
                }
            }
            "announce" -> {
                val text = data!!["message"] as String?
                if (text != null) {
                    val handler = channel.B as a4.c0_2
                    // On API 36 and up a warning is logged first, and the announcement is still
                    // made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge", "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)")
                    }
                    (handler.z as io.flutter.view.m).a.announceForAccessibility(text)
                }
            }
            "tap" -> (map["nodeId"] as Int?)?.let { nodeId -> ((channel.B as a4.c0_2).z as io.flutter.view.m).i(nodeId, 1) }
            "focus" -> (map["nodeId"] as Int?)?.let { nodeId -> ((channel.B as a4.c0_2).z as io.flutter.view.m).i(nodeId, 8) }
            "longPress" -> (map["nodeId"] as Int?)?.let { nodeId -> ((channel.B as a4.c0_2).z as io.flutter.view.m).i(nodeId, 2) }
        }
        reply.l(null)
    }

    override fun g(value: Boolean) {
        (target as kj.o_2).c(value)
    }

    /**
     * Tries GmsCore_OpenSSL and then AndroidOpenSSL, skipping any that are not installed, and
     * returns the first result that succeeds. If every attempt fails, or neither provider exists,
     * it calls engine.e(algorithm, null), and any exception from that call reaches the caller.
     */
    override fun h(algorithm: String?): Any? {
        val engine = target as je.k_2
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (i in 0 until 2) {
            val provider = Security.getProvider(names[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var firstError: Exception? = null
        for (provider in providers) {
            try {
                return engine.e(algorithm, provider)
            } catch (e1: Exception) {
                if (firstError == null) {
                    firstError = e1
                }
            }
        }
        return engine.e(algorithm, null)
    }

    /**
     * The transform is wrapped in a7.c_2 with null and 0 before delegating.
     */
    override fun i(transform: ok.p_2, continuation: Continuation<Any?>): Any? = (target as w6.f_2).i(a7.c_2(transform, null, 0), continuation)

    /**
     * An id.j_2 value is returned unchanged. Any other value is wrapped with the negated h() of
     * target; for example, h() of 10 wraps it with -10.
     */
    fun wrapOffset(value: id.d_2): id.d_2 {
        if (value is id.j_2) {
            return value
        }
        return id.b_2(-(target as id.i_2).h(), value)
    }

    /**
     * Asks the state to move from PENDING to CREATING and throws NullPointerException if it
     * refuses. markCreated then requires CREATING.
     */
    suspend fun ensureCreating() {
        if (!(target as al.d_2).a(c4_2.PENDING, c4_2.CREATING)) {
            throw NullPointerException()
        }
    }

    /**
     * Type 2 forwards to T when it is present. Otherwise the toolbar listeners are notified only
     * when there is no presenter or h() returns false, and p0 is forwarded to in either case.
     */
    override fun l(menu: o.j_2) {
        when (type) {
            2 -> (target as ActionMenuView).T?.l(menu)
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.y.R
                if (presenter == null || !presenter.h()) {
                    for (listener in toolbar.h0.b as CopyOnWriteArrayList<n6.q_2>) {
                        (listener as androidx.fragment.app.b1_2).a.t(menu)
                    }
                }
                toolbar.p0?.l(menu)
            }
        }
    }

    fun calculateVelocity(maximumVelocity: Long): Long {
        val tracker = target as d1.j_2
        // Written as !(x > 0) so that NaN components also fail the check. Each axis tracker then
        // gets its own component, and fe_2.a combines the two results.
        if (!(l5.q_2.b(maximumVelocity) > 0.0f) || !(l5.q_2.c(maximumVelocity) > 0.0f)) {
            j4.a_2.c("maximumVelocity should be a positive value. You specified=" + l5.q_2.g(maximumVelocity))
        }
        return fe_2.a((tracker.z as i4.c_2).b(l5.q_2.b(maximumVelocity)), (tracker.A as i4.c_2).b(l5.q_2.c(maximumVelocity)))
    }

    /**
     * Continuations are copied out first, so the loop runs exactly size times over a snapshot taken
     * before any t(e) call. A is checked only after all of them.
     */
    fun cancelPending(e: CancellationException) {
        val requests = target as b3.e_2
        val size = requests.A
        val continuations = Array(size) { (requests.y[it] as PendingRequest).continuation }
        for (i in 0 until size) {
            continuations[i].t(e)
        }
        if (requests.A != 0) {
            c2.a_2.c("uncancelled requests present")
        }
    }

    /**
     * Returns without any reply when channel.A is null. Any method other than
     * Localization.getStringResource gets d(). The locale argument is optional and becomes null
     * when absent. A JSONException, such as one from a missing key, is sent back as "error" with
     * its message.
     */
    override fun onMethodCall(call: kj.m, result: kj.o_2) {
        val channel = target as g2.o0_2
        if ((channel.A as k2.p0_2?) == null) {
            return
        }
        val method = call.a
        if (method != "Localization.getStringResource") {
            (result as jj.k_2).d()
            return
        }
        val arguments = call.b as JSONObject
        try {
            val key = arguments.getString("key")
            val locale = if (arguments.has("locale")) arguments.getString("locale") else null
            val value = (channel.A as k2.p0_2).f(key, locale)
            (result as jj.k_2).c(value)
        } catch (e: JSONException) {
            (result as jj.k_2).e("error", e.message, null)
        }
    }

    /**
     * Intentionally does nothing.
     */
    override fun onSuccess(result: Any?) {
    }

    /**
     * Only listeners whose b is false are removed, and the removal is synchronized on the same
     * list other code locks.
     */
    fun removeListener(listener: d0.b1_2) {
        if (!listener.b) {
            val owner = target as a6.l0_2
            synchronized(owner.C as ArrayList<*>) {
                (owner.C as ArrayList<Any?>).remove(listener)
            }
        }
    }

    /**
     * For a key seen for the first time, the previous time and position come from the change
     * itself and previousDown is false. Otherwise they come from the stored record, with its
     * position converted through converter.G. After each event is built, the record is kept while
     * the pointer is down and removed when it goes up. For example, key 3 down at time 100 gives
     * previousTime 100 and previousDown false. Key 3 up at time 116 on the next call gives
     * previousTime 100 and previousDown true, and then removes key 3.
     */
    fun buildEvent(input: g2.o0_2, converter: n4.u_2): a0.c_2 {
        val previous = target as t1.p_2
        val changes = input.z as List<*>
        val current = t1.p_2(changes.size)
        val size = changes.size
        for (i in 0 until size) {
            val change = changes[i] as h4.a0_2
            val key = change.a
            val old = previous.b(key) as h4.z_2?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (old == null) {
                previousTime = change.b
                previousPosition = change.d
                previousDown = false
            } else {
                previousTime = old.a
                previousDown = old.c
                previousPosition = converter.G(old.b)
            }
            current.e(key, h4.y_2(key, change.b, change.d, change.e, change.f, previousTime, previousPosition, previousDown, change.g, change.i, change.j, change.k))
            val down = change.e
            if (down) {
                previous.e(key, h4.z_2(change.b, change.c, down))
            } else {
                previous.f(key)
            }
        }
        return a0.c_2(current, input)
    }

    /**
     * Sets CREATED whatever the prior state was, and throws unless the prior state was CREATING.
     */
    fun markCreated() {
        val state = target as al.d_2
        if (al.d_2.b.getAndSet(state, c4_2.CREATED) != c4_2.CREATING) {
            throw NullPointerException()
        }
    }

    /**
     * A lensFacing of -1 fails the check before anything is added.
     */
    fun addLensFacing(lensFacing: Int) {
        m6.f_2.g("The specified lens facing is invalid.", lensFacing != -1)
        (target as LinkedHashSet<Any>).add(p0.k1(lensFacing))
    }

    /**
     * Resumes each request with Unit, in index order, from range.y through range.z inclusive,
     * where the range is built from 0 and requests.A. When y is greater than z, nothing is
     * resumed, but h() still runs on the queue.
     */
    fun resumeAll() {
        val requests = target as b3.e_2
        val range = u9.h(0, requests.A)
        var index = range.y
        val last = range.z
        if (index <= last) {
            while (true) {
                (requests.y[index] as PendingRequest).continuation.resumeWith(Result.success(Unit))
                if (index == last) {
                    break
                }
                index++
            }
        }
        requests.h()
    }
}
