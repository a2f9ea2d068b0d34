/*
 * Robolectric tests for the handler's channel replies. Results are read as lists whose first item
 * names the outcome (success, error or notImplemented), followed by its values.
 */
package app.bridge

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginHandlerChannelsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun permissionListenerAnswersP2() {
        val result = jj.k_2()
        val handler = PluginHandler(0, result)
        handler.a()
        assertEquals(listOf("error", "permissionRequestInProgress", "Another permission request is already in progress", null), result.answer)
        handler.g(true)
        assertEquals(listOf("success", true), result.answer)
    }

    @Test
    fun accessibilityMessagesSendEventsP12() {
        // Accessibility must be on for events to be sent; the anonymous parent records each
        // event's type and text instead of dispatching it.
        shadowOf(ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).setEnabled(true)
        val sent = ArrayList<Pair<Int, String>>()
        val root = View(ctx)
        object : FrameLayout(ctx) {
            override fun requestSendAccessibilityEvent(child: View, event: AccessibilityEvent): Boolean =
                sent.add(event.eventType to event.text.joinToString())
        }.addView(root)
        val channel = ab.e_2()
        val handler = PluginHandler(0, channel)
        val reply = g2.o0_2()
        // This first tap comes before channel.B is set; the expected list holds only the later
        // tap, so this one sends no event yet still gets a reply.
        handler.f(hashMapOf("type" to "tap", "nodeId" to 3), reply)
        channel.B = a4.c0_2(io.flutter.view.m(root))
        for (type in listOf("tap", "focus", "longPress")) handler.f(hashMapOf("type" to type, "nodeId" to 3), reply)
        handler.f(hashMapOf("type" to "announce", "data" to hashMapOf("message" to "hi")), reply)
        // Tooltip sends no event here: six calls give six null replies but only four events.
        handler.f(hashMapOf("type" to "tooltip", "data" to hashMapOf("message" to "tip")), reply)
        val expected = listOf(AccessibilityEvent.TYPE_VIEW_CLICKED to "", AccessibilityEvent.TYPE_VIEW_FOCUSED to "",
            AccessibilityEvent.TYPE_VIEW_LONG_CLICKED to "", AccessibilityEvent.TYPE_ANNOUNCEMENT to "hi")
        assertEquals(expected, sent)
        assertEquals(List(6) { null }, reply.replies)
    }

    @Test
    fun localizationAnswersStringsP14() {
        val channel = g2.o0_2()
        val handler = PluginHandler(0, channel)
        val result = jj.k_2()
        fun call(method: String, args: JSONObject): List<Any?>? {
            // Reset before each call, so a null return means the handler gave no answer.
            result.answer = null
            handler.onMethodCall(kj.m(method, args), result)
            return result.answer
        }
        val okKey = JSONObject().put("key", "ok")
        // Before channel.A is set, the lookup gives no answer at all.
        assertNull(call("Localization.getStringResource", okKey))
        // A context whose package name is android makes key ok answer OK.
        channel.A = k2.p0_2(object : ContextWrapper(ctx) {
            override fun getPackageName() = "android"
        })
        assertEquals(listOf("success", "OK"), call("Localization.getStringResource", okKey))
        // An unknown key answers success with null, a missing key answers an error, and other
        // Localization methods are not implemented.
        assertEquals(listOf("success", null), call("Localization.getStringResource", JSONObject().put("key", "no_such_key")))
        assertEquals(listOf("error", "error", "No value for key", null), call("Localization.getStringResource", JSONObject()))
        assertEquals(listOf("notImplemented"), call("Localization.other", okKey))
    }

    @Test
    fun navigationChannelAnswersNullP15() {
        val messenger = bj.b_2()
        // Constructing the handler must register a method handler under flutter/navigation, which
        // answers pushRoute with success and null.
        PluginHandler(messenger)
        val result = jj.k_2()
        (messenger.handlers["flutter/navigation"] as gg.b_2).onMethodCall(kj.m("pushRoute", "/"), result)
        assertEquals(listOf("success", null), result.answer)
    }
}
