/*
 * Tests ActionRunnable kinds that touch views, activities, lifecycles, animations, the soft
 * keyboard and emoji font loading. Each test builds a real Robolectric view or activity, or a
 * small program object around one, runs the kind once and checks the visible result. Those results
 * are children removed, recreate called, lifecycle events, a spring finished, the keyboard shown,
 * metadata loaded or a click routed.
 */
package app.task

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.anim.SpringMotion
import app.emoji.FontInfo
import app.emoji.FontMetadataLoader
import app.emoji.LoaderCallback
import app.ime.InputMethodAccess
import app.keyboard.ControllerHolder
import app.layout.ParentClickBinder
import app.layout.ViewRefresher
import app.node.Node
import app.provider.LazyValue
import app.shared.EmojiMetadata
import app.textinput.InputCommand
import app.textinput.KeyboardInputService
import app.transition.EndListener
import app.transition.SeekController
import app.transition.TransitionEvents
import app.transition.TransitionNode
import app.vector.CommandVector
import app.widget.ChildView
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionRunnableViewTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun run(kind: Int, target: Any) = ActionRunnable(kind, target).run()

    /**
     * Counts recreate calls instead of recreating, so kind 2's direct call can be seen.
     */
    class CountingActivity : Activity() {
        var recreates = 0

        override fun recreate() {
            recreates++
        }
    }

    @Test
    fun t1DetachesNodes() {
        val parent = FrameLayout(ctx)
        val nodes = ItemMap()
        repeat(2) { View(ctx).let { v -> parent.addView(v); nodes[it] = Node(v) } }
        // Kind 1 removes each node's view from its parent, leaving none.
        run(1, ValueHolder(nodes))
        assertEquals(0, parent.childCount)
    }

    @Test
    fun t2RecreatesDirectly() {
        val activity = Robolectric.buildActivity(CountingActivity::class.java).create().get()
        run(2, activity)
        assertEquals(1, activity.recreates)
    }

    @Test
    fun t3DispatchesPauseThenStop() {
        // A and B start false; kind 3 dispatches ON_PAUSE then ON_STOP, ends in CREATED and leaves
        // B true.
        val owner = ProcessLifecycleOwner().apply { A = false; B = false }
        val events = ArrayList<Lifecycle.Event>()
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e -> events += e })
        run(3, owner)
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events)
        assertTrue(owner.B)
        assertEquals(Lifecycle.State.CREATED, owner.lifecycle.currentState)
    }

    @Test
    fun t4SpringFrameEndsSeek() {
        val driver = SpringMotion.driver()
        val published = ArrayList<Float>()
        // Starts 0.1 short of the final position, with the last frame 16 ms ago.
        val motion = SpringMotion { published += it }.apply {
            spring.finalPosition = 1.0
            value = 0.9f
            running = true
            lastFrameTime = SystemClock.uptimeMillis() - 16
        }
        val group = TransitionNode(100).apply { children += TransitionNode(100) }
        val events = ArrayList<Any>()
        group.listeners += { node, event, reversed -> events.addAll(listOf(node, event, reversed)) }
        // The end listener forwards the spring's end to the group's seek controller.
        motion.endListeners += EndListener(SeekController(group))
        driver.callbacks += motion
        // One frame publishes 1, stops the motion, resets its frame time to 0 and removes it from
        // the driver's callbacks.
        run(4, driver)
        assertEquals(listOf(1f), published)
        assertTrue(driver.callbacks.isEmpty())
        assertFalse(motion.running)
        assertEquals(0L, motion.lastFrameTime)
        // The group's listener gets END, not reversed.
        assertEquals(listOf(group, TransitionEvents.END, false), events)
    }

    @Test
    fun t6RestartsInputThenShowsKeyboard() {
        val view = View(ctx)
        val imm = ctx.getSystemService(InputMethodManager::class.java)
        val shownAtRestart = ArrayList<Boolean>()
        // Records whether the keyboard is visible when the manager is fetched; a single false
        // entry means it was fetched once, before the keyboard showed.
        val manager = LazyValue { shownAtRestart += shadowOf(imm).isSoftInputVisible; imm }
        // Two commands, restart input then show the keyboard, with size 2.
        val commands = CommandVector(arrayOf<InputCommand?>(InputCommand.StartInput, InputCommand.ShowKeyboard), 2)
        val service = KeyboardInputService(view, InputMethodAccess(view, manager, ControllerHolder(view)), commands)
        // Set so the test can see kind 6 clear it.
        service.pendingFrame = Runnable {}
        run(6, service)
        assertEquals(listOf(false), shownAtRestart)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        assertEquals(0, commands.size)
        assertNull(service.pendingFrame)
    }

    @Test
    fun t7LoadsEmojiMetadata() {
        // Table directory with one 'meta' table at 28 whose 'Emji' map covers 4 bytes at 56.
        val font = ByteBuffer.allocate(60).putInt(0x10000).putShort(1).putShort(0).putInt(0)
            .putInt(0x6D657461).putInt(0).putInt(28).putInt(32)
            .putInt(1).putInt(0).putInt(0).putInt(1)
            .putInt(0x456D6A69).putInt(28).putInt(4).put(byteArrayOf(1, 2, 3, 4))
        // Written to the cache so FontInfo can point at it by file URI.
        val file = File(ctx.cacheDir, "emoji.otf").apply { writeBytes(font.array()) }
        val loaded = ArrayList<EmojiMetadata>()
        val failures = ArrayList<Throwable>()
        val callback = object : LoaderCallback {
            override fun b(metadata: EmojiMetadata) { loaded += metadata }
            override fun a(throwable: Throwable) { failures += throwable }
        }
        // The second FontInfo argument is the fetch result code; 0 lets loading go on.
        val loader = FontMetadataLoader(ctx, { FontInfo(Uri.fromFile(file), 0) }, callback)
        run(7, loader)
        val data = loaded.single().metadataList.data
        // The metadata buffer holds exactly the four bytes written at the end of the font.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), ByteArray(data.remaining()).also { data.get(it) })
        // The loader drops its callback after delivering.
        assertNull(loader.callback)

        // Result code 1 fails with a RuntimeException naming the code, which reaches failures.
        run(7, FontMetadataLoader(ctx, { FontInfo(Uri.fromFile(file), 1) }, callback))
        assertEquals(RuntimeException::class.java, failures.single().javaClass)
        assertEquals("fetchFonts result is not OK. (1)", failures.single().message)
    }

    @Test
    fun t11RequestsLayout() {
        // Measured and laid out first, so isLayoutRequested starts false.
        val view = View(ctx).apply { measure(0, 0); layout(0, 0, 10, 10) }
        run(11, ViewRefresher(view))
        assertTrue(view.isLayoutRequested)
    }

    @Test
    fun t12ParentClickRunsAction() {
        val parent = FrameLayout(ctx)
        val child = ChildView(ctx).also { parent.addView(it) }
        var clicks = 0
        // Kind 12 routes the parent's click to the action; one click gives one call.
        run(12, ParentClickBinder(child) { clicks++ })
        parent.performClick()
        assertEquals(1, clicks)
    }
}
