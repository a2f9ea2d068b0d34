/*
 * Robolectric tests drive PluginHandler, built with different integer kinds, through menu routing,
 * emoji font state, pointer event building and velocity clamping. Each test wires a real or stub
 * Android object into the handler, calls one handler method and checks either its return value or
 * the order of entries in the shared calls log. Because Hook acts both as an item handler and as a
 * prepare or mode callback, a single log shows which objects were reached and in what order.
 */
package app.bridge

import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.google.android.gms.internal.mlkit_vision_face_bundled.fe_2
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class PluginHandlerUiTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Shared by every Hook; assertions compare whole lists, so both which hooks ran and their
     * order matter. JUnit builds a fresh test instance per test, so the log starts empty each
     * time.
     */
    private val calls = ArrayList<Any>()

    /** Takes item [id]; logs each prepare or mode change. */
    private inner class Hook(val id: Int = 0) : n6.q_2, o.h_2 {
        // True only for a matching id, so Hook() with the default 0 claims none of the ids 1 to 3
        // used here.
        override fun onMenuItemSelected(item: MenuItem) = item.itemId == id

        override fun onPrepareMenu(menu: o.j_2) {
            calls.add(this)
        }

        // Always reports the item as not handled.
        override fun e(menu: o.j_2, item: MenuItem) = false

        override fun l(menu: o.j_2) {
            calls.add(this)
        }
    }

    @Test
    fun actionMenuItemAndModeChangeP9P10() {
        val toolbar = Toolbar(ctx)
        toolbar.h0.b.add(Hook(1))
        // Stub Window.Callback that answers every call with whether its second argument, taken as
        // a MenuItem, has id 2; item 2 is thus claimed here and item 1 by the toolbar hook above.
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, _, args ->
            (args[1] as MenuItem).itemId == 2
        }
        toolbar.j0 = jj.j_2(l.g0_2(window as Window.Callback))
        val view = ActionMenuView(ctx)
        val handler = PluginHandler(2, view)
        val menu = o.j_2()
        // Before view.b0 is set, even item 1 is not handled.
        assertFalse(handler.e(menu, RoboMenuItem(1)))
        view.b0 = aj.i_2(toolbar)
        // Once linked to the toolbar, ids 1 and 2 are each claimed by one route and id 3 by
        // neither: true, true, false.
        assertEquals(listOf(true, true, false), (1..3).map { handler.e(menu, RoboMenuItem(it)) })
        val mode = Hook()
        view.T = mode
        // Reaches only the Hook stored in view.T, so the log holds that single entry.
        handler.l(menu)
        assertEquals(listOf(mode), calls)
    }

    @Test
    fun toolbarPrepareReachesFragmentsP11() {
        val toolbar = Toolbar(ctx)
        val manager = FragmentManager()
        val fragments = listOf(Hook(), Hook())
        manager.fragments.addAll(fragments)
        toolbar.h0.b.add(androidx.fragment.app.b1_2(manager))
        val callback = Hook()
        toolbar.p0 = callback
        // Fragments are visited first, in list order, then the p0 callback.
        PluginHandler(0, toolbar).l(o.j_2())
        assertEquals(fragments + callback, calls)
    }

    @Test
    fun emojiFontStateTurnsTrueP16() {
        val handler = PluginHandler(0, null)
        val loading = handler.fontLoadState() as z2.MutableState
        assertFalse(loading.value)
        // Reporting a load through the c7.j_2 singleton flips the state object the handler
        // returned earlier.
        c7.j_2.a().onLoaded(true)
        assertTrue(loading.value)
        // A later call returns an f5.l_2 that also reads true.
        assertEquals(true, (handler.fontLoadState() as f5.l_2).value)
    }

    @Test
    fun pointerEventsCarryPreviousStateP19() {
        val view = object : View(ctx) {
            override fun getLocationOnScreen(outLocation: IntArray) {
                outLocation[0] = 10
                outLocation[1] = 20
            }
        }
        // One handler serves both events; it must keep per-pointer state between buildEvent calls.
        val handler = PluginHandler(19)
        fun event(time: Long, down: Boolean): h4.y_2 {
            val input = g2.o0_2(z = listOf(h4.a0_2(1, time, fe_2.a(50f, 60f), fe_2.a(5f, 6f), down, 1f, 1, emptyList<Any>(), 0, 0)))
            return handler.buildEvent(input, n4.u_2(view)).changes.b(1) as h4.y_2
        }
        val down = event(100, true)
        // The first event has no history: previous time equals its own, 100, and previous pressed
        // is false.
        assertEquals(100L to false, down.previousUptimeMillis to down.previousPressed)
        val up = event(116, false)
        // The up event carries the down event's time, 100, and pressed true.
        assertEquals(100L to true, up.previousUptimeMillis to up.previousPressed)
        // Matches the input (50, 60) made relative to the view's screen origin (10, 20): (40, 40).
        assertEquals(fe_2.a(40f, 40f), up.previousPosition)
    }

    @Test
    fun velocityClampedToMaximumP20() {
        val tracker = d1.j_2()
        tracker.z.addDataPoint(0, 0f)
        tracker.z.addDataPoint(10, -100f)
        tracker.A.addDataPoint(0, 0f)
        tracker.A.addDataPoint(100, 50f)
        val handler = PluginHandler(20, tracker)
        // The limit keeps the sign: the first expected component is cut to -5000 against its 5000
        // limit, while 500 is within its 1000 limit and passes unchanged.
        assertEquals(fe_2.a(-5000f, 500f), handler.calculateVelocity(fe_2.a(5000f, 1000f)))
        // A limit with a negative component is refused before any velocity is returned.
        val error = assertThrows(IllegalStateException::class.java) { handler.calculateVelocity(fe_2.a(-1f, 5f)) }
        assertEquals("maximumVelocity should be a positive value. You specified=(-1.0, 5.0) px/sec", error.message)
    }
}
