/*
 * Runs one of many unrelated small jobs, chosen by kind, against target. run() casts target to
 * whatever type the chosen branch expects, so a kind paired with a target of another type fails
 * with a ClassCastException. Every integer from 0 to 28 has its own branch, and any other value
 * falls through to the audio-stop branch at the end. Three longer jobs sit in private helpers:
 * listener removal, list persistence and request-queue advancement. The class keeps no state
 * beyond its two constructor fields. Kind 5 reschedules itself with a fresh ActionRunnable, and
 * kind 4 reschedules itself with a frame callback, so all progress is stored in the target
 * objects.
 */
package app.task

import app.bridge.SuspendBlock

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import app.textinput.InputCommand
import app.textinput.KeyboardInputService

import app.emoji.FontMetadataLoader

import com.google.android.gms.internal.mlkit_vision_face_bundled.ad_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.eb_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.jd_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.v9_2

import app.session.ListenerOwner
import app.session.ScopedComponent
import app.session.ScopedController

import app.shared.EmojiMetadata
import app.shared.IntentRequest

import app.video.RecordingHandle
import app.video.RecordingSession
import app.video.SetupRetry

import app.camera.CaptureSession
import app.camera.Connection
import app.camera.RequestQueue
import app.camera.StateOrdinals

import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.c0_2

import app.transition.EndListener
import app.transition.TransitionEvents

import app.holder.PairHolder

import app.events.EventType
import app.events.ListenerRegistry
import app.events.ListenerSet

import app.node.Node

import app.compat.RecreateCallbacks
import app.compat.RecreateSupport

import app.post.TokenRunnable

import app.cleanup.UnregisterRunnable

import app.anim.FrameCallbackAdapter
import app.anim.FrameDriver
import app.anim.SpringMotion

import app.exec.SerialExecutor

import app.errors.Failures

import app.provider.LazyValue

import app.keyboard.ControllerHolder

import app.typeface.TypefaceFactory

import app.layout.ParentClickBinder
import app.layout.ViewRefresher

import app.activity.DrawnExecutor
import app.activity.DrawnReporter

import app.flutter.EngineStarter
import app.flutter.LoaderState

import app.preview.PreviewController

import app.coroutines.ScopeActions

import app.audio.AudioCapture

/**
 * Runs one of several small tasks on [target], selected by [kind].
 */
class ActionRunnable(
    @JvmField
    val kind: Int,
    @JvmField
    val target: Any
) : Runnable {

    /**
     * Disconnects the owner and then removes its listener sets from the registry. When
     * owner.connection is null, the method returns before touching either the owner or the
     * registry.
     */
    private fun removeListeners() {
        val owner = this.target as ListenerOwner
        val connection: Connection? = owner.connection
        if (connection != null) {
            owner.disconnect()
        } else {
            return
        }
        val registry: ListenerRegistry = owner.registry as ListenerRegistry
        val listeners: HashSet<*>? = owner.eventTypes as HashSet<*>?

        // With no explicit event types, every registered listener set is removed.
        synchronized(registry.lock) {
            // Copying the registry keys keeps the loop off the live key view, in case
            // removeListenerSet changes listenerSets while the loop is iterating.
            val list = (if (listeners == null) HashSet(registry.listenerSets.keys)
            else listeners) as Set<*>
            for (eventType in list) {
                eventType as EventType
                // Explicitly requested event types that have no registered set are skipped rather
                // than treated as an error.
                if (registry.listenerSets.containsKey(eventType)) {
                    val set =
                        registry.listenerSets[eventType] as ListenerSet
                    registry.removeListenerSet(set)
                }
            }
        }
    }

    /**
     * Writes the deque to SharedPreferences under history.key, with the separator appended after
     * every item. For example, ["a", "b"] with "," is stored as "a,b,", and an empty deque is
     * stored as an empty string.
     */
    private fun persistJoinedList() {
        val history: ValueHolder = this.target as ValueHolder
        val items = history.items as ArrayDeque<String>
        // Holding the deque's monitor for the whole build keeps other code that locks the same
        // deque from changing it halfway through the join. apply() then writes the result
        // asynchronously.
        synchronized(items) {
            val outputBuilder = StringBuilder()
            for (item in items) {
                outputBuilder.append(item)
                outputBuilder.append(history.separator as String)
            }
            (history.preferences as SharedPreferences).edit()
                .putString(
                    history.key as String,
                    outputBuilder.toString()
                ).apply()
        }
    }

    /**
     * Under the queue lock, this clears the current request and promotes any waiting request by
     * submitting it.
     */
    private fun cancelPending() {
        val queue = this.target as RequestQueue
        val lock = queue.lock
        synchronized(lock) {
            queue.current = null
            val pending = queue.pending
            if (pending != null) {
                // pending is cleared before submit, so a later call cannot submit the same request
                // a second time.
                queue.pending = null
                queue.submit(pending)
            }
        }
    }

    override fun run() {
        // Every branch ends in return, so no branch falls through into another.
        when (this.kind) {
            8 -> {
                com.google.android.material.button.e_2.a(
                    this.target as com.google.android.material.button.e_2
                )
                return
            }

            11 -> {
                val refresher = this.target as ViewRefresher
                val view = refresher.view
                // requestLayout schedules a new measure and layout pass, and invalidate schedules
                // a redraw of the view.
                view.requestLayout()
                view.invalidate()
                return
            }

            0 -> {
                val target = this.target as PendingResult
                // The flag is set before dispatch, so dispatch already sees the result as ready.
                target.ready = true
                target.dispatch()
                return
            }

            12 -> {
                val binder = this.target as ParentClickBinder
                val parent =
                    binder.child.parent
                // The cast throws if the child has no parent or if its parent is not a View.
                parent as View
                parent.setOnClickListener(com.stripe.android.paymentsheet.paymentdatacollection.polling.d_2(2, binder))
                return
            }

            13 -> {
                val executor = this.target as DrawnExecutor
                val runnable = executor.pending
                if (runnable != null) {
                    // The pending runnable runs at most once and is cleared only after it returns.
                    // If it throws, pending stays set.
                    runnable.run()
                    executor.pending = null
                }
                return
            }

            14 -> {
                DrawnReporter.flush(this.target as DrawnReporter)
                return
            }

            20 -> {
                this.persistJoinedList()
                return
            }

            19 -> {
                this.removeListeners()
                return
            }

            17 -> {
                val executorService =
                    this.target as ExecutorService
                // shutdownNow interrupts running tasks and drops queued ones. awaitTermination
                // then waits at most one second, and its result is ignored, so the branch returns
                // even if tasks are still running.
                executorService.shutdownNow()

                executorService.awaitTermination(1L, TimeUnit.SECONDS)
                return
            }

            16 -> {
                val handlerThread = this.target as HandlerThread
                // quit discards the thread's pending messages. join then waits up to 1000 ms for
                // the thread to end.
                handlerThread.quit()

                handlerThread.join(1000L)

                return
            }

            18 -> {
                (((this.target as EngineStarter).state) as LoaderState).jni.prefetchDefaultFontManager()
                return
            }

            15 -> {
                // All executors are told to stop before any of them is waited on. Their shutdowns
                // therefore proceed in parallel, while the waits run in sequence for up to one
                // second each, so three stuck executors can block for about three seconds.
                val executors = this.target as ArrayList<ExecutorService>
                val iterator = executors.iterator()
                while (iterator.hasNext()) {
                    iterator.next().shutdownNow()
                }
                val iterator2 = executors.iterator()
                while (iterator2.hasNext()) {
                    iterator2.next().awaitTermination(
                        1L,
                        TimeUnit.SECONDS
                    )
                }
                return
            }

            7 -> {
                val loader = this.target as FontMetadataLoader

                // When no callback is registered there is nobody to report to, so the font fetch
                // is skipped entirely.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.fetchFont()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any result code other than 0, for example 1, becomes an exception. That
                    // exception is caught below and reported through the failure callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    var metadata: EmojiMetadata
                    // The trace sections are nested, and each endSection sits in a finally block.
                    // This closes the sections in reverse order even when building the typeface or
                    // the metadata throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    try {
                        val context = loader.context
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(jd_2.c("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.b(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val emojiFile = eb_2.d(loader.context, fontInfo.uri)
                        // A missing emoji file or a null typeface is turned into an exception,
                        // which leads into the failure path below.
                        if (emojiFile == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadata = EmojiMetadata(
                                typeface,
                                v9_2.a(emojiFile)
                            )
                        } finally {
                            Trace.endSection()
                        }

                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock instead of reusing the first
                    // check, because it may have been cleared while the fetch was running.
                    synchronized(loader.lock) {
                        if (loader.callback != null) {
                            loader.callback!!.b(metadata)
                        }
                    }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        if (loader.callback != null) {
                            loader.callback!!.a(
                                t
                            )
                        }
                    }
                    loader.cleanUp()
                }
                return
            }

            2 -> {
                val activity = this.target as Activity
                // A finishing activity is left alone.
                if (activity.isFinishing) {
                    return
                }
                val handler: Handler = RecreateSupport.mainHandler
                val recreateActivity: Method? = RecreateSupport.relaunchMethod
                val sdk = Build.VERSION.SDK_INT
                // From API 28 onward, the branch always uses the plain recreate().
                if (sdk >= 28) {
                    activity.recreate()
                    return
                }

                // Relaunch through the activity thread where possible; otherwise fall back to a plain recreate.
                if ((sdk != 26 && sdk != 27 || recreateActivity != null) &&
                    (RecreateSupport.stopMethod != null ||
                            RecreateSupport.legacyStopMethod != null)
                ) {
                    // Any reflection failure is swallowed and leads to the plain recreate() at the
                    // end of the branch. If the relaunch invoke throws after the lifecycle
                    // callbacks were registered, the finally block still posts their
                    // unregistration before that fallback runs.
                    try {
                        val token = RecreateSupport.tokenField.get(activity)
                        val instance =
                            RecreateSupport.threadField.get(activity)
                        // Both the token and the thread instance are read reflectively from the
                        // activity. If either one is null, the reflective path is abandoned.
                        if (token != null && instance != null) {
                            val application = activity.application
                            val callbacks = RecreateCallbacks(activity)
                            application.registerActivityLifecycleCallbacks(callbacks)
                            // Posting to the main handler makes the token runnable run only after
                            // the current message, and therefore after the recreate call below has
                            // returned.
                            handler.post(TokenRunnable(1, callbacks, token))
                            val usingRelaunchActivity =
                                sdk ==
                                        26 || sdk == 27
                            try {
                                // On API 26 and 27 the relaunch method is invoked reflectively
                                // with a fixed ten-argument list. On the other pre-28 levels,
                                // activity.recreate() is called while the callbacks are
                                // registered.
                                if (usingRelaunchActivity) {
                                    recreateActivity!!.invoke(
                                        instance, token, null, null, 0, java.lang.Boolean.FALSE, null,
                                        null, java.lang.Boolean.FALSE, java.lang.Boolean.FALSE
                                    )

                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                handler.post(UnregisterRunnable(1, application, callbacks))
                            }
                            return
                        }
                    } catch (unused: Throwable) {
                    }
                }
                activity.recreate()
                return
            }

            5 -> {
                val serial = this.target as SerialExecutor
                val executor = serial.executor
                val queue = serial.queue
                val running = serial.running
                // compareAndSet lets only one pass run at a time. If another pass is already
                // running, this call does nothing, because that pass will reschedule itself.
                if (running.compareAndSet(false, true)) {
                    try {
                        // Each pass runs at most one queued task. Three queued tasks therefore
                        // take three passes, each one submitted to the executor by the pass before
                        // it.
                        queue.poll()?.run()
                    } finally {
                        // The running flag is cleared before the queue is checked, so the
                        // rescheduled pass is able to claim the flag.
                        running.set(false)
                        if (queue.isNotEmpty()) {
                            executor.execute(ActionRunnable(5, serial))
                        }
                    }
                }
                return
            }

            1 -> {
                val holder = this.target as ValueHolder
                // A null map means there is nothing to detach.
                val views = holder.items as ItemMap?
                if (views != null) {
                    for (view in views.values) {
                        (view as Node).detach()
                    }
                }
                return
            }

            3 -> {
                val owner = this.target as ProcessLifecycleOwner
                val registry = owner.D
                // While owner.z is zero, A is set and ON_PAUSE is dispatched. ON_STOP follows, and
                // B is set, only when y is also zero and A has already been set.
                if (owner.z == 0) {
                    owner.A = true
                    registry.handleLifecycleEvent(
                        Lifecycle.Event.ON_PAUSE
                    )
                }
                if (owner.y == 0 && owner.A) {
                    registry.handleLifecycleEvent(
                        Lifecycle.Event.ON_STOP
                    )
                    owner.B = true
                }
                return
            }

            4 -> {
                // The driver that is stepped here is the one held by the target's driverTask, not
                // the target itself.
                val driver = (this.target as FrameDriver).driverTask.target as FrameDriver
                // frameTime is stored as each motion's lastFrameTime, and now is compared against
                // start delays. Both are read from the same uptime clock.
                val frameTime = SystemClock.uptimeMillis()
                val callbacks = driver.callbacks
                val now = SystemClock.uptimeMillis()
                var index = 0
                while (index < callbacks.size) {
                    // Null slots belong to motions that have already finished. They stay in the
                    // list until the compaction after the loop, and the index is advanced before
                    // continue, so they are skipped safely.
                    val motion = callbacks[index++] as SpringMotion? ?: continue
                    val delays = driver.delays
                    val startAt = delays.get(motion) as Long?
                    if (startAt != null) {
                        // Still waiting for its start delay.
                        if (startAt >= now) {
                            continue
                        }
                        // Once its delay has passed, the motion's entry is removed, so it is never
                        // checked again.
                        delays.remove(motion)
                    }
                    val lastFrame = motion.lastFrameTime
                    // On a motion's first frame there is no elapsed time yet. The frame only
                    // records the time and pushes the current value, without a physics step.
                    if (lastFrame == 0L) {
                        motion.lastFrameTime = frameTime
                        motion.setValue(motion.value)
                        continue
                    }
                    motion.lastFrameTime = frameTime
                    val scale = SpringMotion.driver().durationScale
                    // The elapsed time is divided by the animation duration scale. For example, 16
                    // ms at scale 0.5 gives deltaT 32. A scale of 0 gives a step of Int.MAX_VALUE.
                    val deltaT =
                        if (scale == 0.0f) Int.MAX_VALUE.toLong() else ((frameTime - lastFrame) / scale).toLong()
                    val pendingPosition = motion.pendingPosition
                    val finished: Boolean
                    // An end request skips the physics step. Any pending target is applied first,
                    // then the value jumps to the final position with zero velocity.
                    if (motion.endRequested) {
                        // Float.MAX_VALUE marks the absence of a pending target position.
                        if (pendingPosition != Float.MAX_VALUE) {
                            motion.spring.finalPosition = pendingPosition.toDouble()
                            motion.pendingPosition = Float.MAX_VALUE
                        }
                        motion.value = motion.spring.finalPosition.toFloat()
                        motion.velocity = 0.0f
                        motion.endRequested = false
                        finished = true
                    } else {
                        val spring = motion.spring
                        val value = motion.value
                        val velocity = motion.velocity
                        if (pendingPosition != Float.MAX_VALUE) {
                            // Run half the step towards the old end, then the rest towards the new one.
                            val halfStep = deltaT / 2L
                            // The integer halving drops the remainder. For example, a deltaT of 33
                            // gives two 16 ms half-steps, so one millisecond goes unsimulated.
                            val middle = spring.update(value, velocity, halfStep)
                            val nextSpring = motion.spring
                            nextSpring.finalPosition = motion.pendingPosition.toDouble()
                            motion.pendingPosition = Float.MAX_VALUE
                            val end = nextSpring.update(middle.value, middle.velocity, halfStep)
                            motion.value = end.value
                            motion.velocity = end.velocity
                        } else {
                            val state = spring.update(value, velocity, deltaT)
                            motion.value = state.value
                            motion.velocity = state.velocity
                        }
                        // The value is clamped to the range from minValue to maxValue before the
                        // settle test.
                        motion.value = Math.max(motion.value, motion.minValue)
                        motion.value = Math.min(motion.value, motion.maxValue)
                        val current = motion.value
                        val speed = motion.velocity
                        val model = motion.spring
                        // The motion finishes only when both |velocity| is below velocityThreshold
                        // and |value − finalPosition| is below valueThreshold. For example, with a
                        // value threshold of 0.01, a value of 99.99 against a final position of
                        // 100 is not yet settled.
                        if (!(Math.abs(speed) < model.velocityThreshold) ||
                            !(Math.abs(current - model.finalPosition.toFloat()) < model.valueThreshold)
                        ) {
                            finished = false
                        } else {
                            motion.value = motion.spring.finalPosition.toFloat()
                            motion.velocity = 0.0f
                            finished = true
                        }
                    }
                    // The clamp is repeated here so that a snapped or forced end value also stays
                    // within range before it is published by setValue.
                    motion.value = Math.min(motion.value, motion.maxValue)
                    motion.value = Math.max(motion.value, motion.minValue)
                    motion.setValue(motion.value)
                    if (finished) {
                        val listeners = motion.endListeners
                        // Nulling the motion's slot and setting listDirty defers list removal
                        // until after the loop, which keeps the running index valid. Resetting
                        // lastFrameTime makes a restarted motion begin with a fresh first frame.
                        motion.running = false
                        val handler = SpringMotion.driver()
                        handler.delays.remove(motion)
                        val active = handler.callbacks
                        val position = active.indexOf(motion)
                        if (position >= 0) {
                            active[position] = null
                            handler.listDirty = true
                        }
                        motion.lastFrameTime = 0L
                        motion.startValueSet = false
                        var listenerIndex = 0
                        while (listenerIndex < listeners.size) {
                            if (listeners[listenerIndex] != null) {
                                val listener = listeners[listenerIndex] as EndListener
                                val progress = motion.value
                                val seek = listener.controller
                                val endEvent = TransitionEvents.END
                                val group = seek.transition
                                // A spring that settles below 1 drives the transition group to its
                                // total duration, runs the optional reset action, clears the
                                // animators and sends the end event to the detached clone parent
                                // with true. At 1 or above, only the group itself is notified,
                                // with false.
                                if (progress < 1.0f) {
                                    val totalDuration = group.totalDuration
                                    val child = group.childAt(0)
                                    val cloneParent = child.cloneParent
                                    // cloneParent is detached before the play-time calls and is
                                    // notified only after the animators have been cleared.
                                    child.cloneParent = null
                                    group.setPlayTime(-1L, seek.playTime)
                                    group.setPlayTime(totalDuration, -1L)
                                    seek.playTime = totalDuration
                                    val resetAction = seek.resetAction
                                    if (resetAction != null) {
                                        resetAction.run()
                                    }
                                    group.animators.clear()
                                    if (cloneParent != null) {
                                        cloneParent.notifyListeners(cloneParent, endEvent, true)
                                    }
                                } else {
                                    group.notifyListeners(group, endEvent, false)
                                }
                            }
                            listenerIndex++
                        }
                        // Null entries are removed from the back of the list so that the remaining
                        // indexes stay valid during removal.
                        for (i in listeners.size - 1 downTo 0) {
                            if (listeners[i] == null) {
                                listeners.removeAt(i)
                            }
                        }
                    }
                }
                // The list is compacted only when a slot was nulled. On API 33 and above, the
                // scale watcher is unregistered once no motions remain.
                if (driver.listDirty) {
                    for (i in callbacks.size - 1 downTo 0) {
                        if (callbacks[i] == null) {
                            callbacks.removeAt(i)
                        }
                    }
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        driver.scaleWatcher.unregister()
                    }
                    driver.listDirty = false
                }
                // The next frame callback is posted only while motions remain, so the loop stops
                // by itself after the last motion finishes.
                if (callbacks.size > 0) {
                    val scheduler = driver.scheduler
                    val frameTask = driver.frameTask
                    (scheduler.first as Choreographer).postFrameCallback(FrameCallbackAdapter(0, frameTask))
                }
                return
            }

            9 -> {
                // The component's scope is cancelled with a null cause.
                ScopeActions.cancel((this.target as ScopedComponent).scope, null)
                return
            }

            10 -> {
                // The controller's scope is cancelled with a null cause.
                ScopeActions.cancel(
                    (this.target as ScopedController).scope,
                    null
                )
                return
            }

            28 -> {
                (this.target as CaptureSession).refresh()
                return
            }


            25 -> {
                val controller = this.target as PreviewController
                ScopeActions.execute(SuspendBlock(controller, null, 16))
                return
            }

            26 -> {
                (this.target as io.flutter.plugin.platform.s_2).e(false)
                return
            }

            27 -> {
                cancelPending()
                return
            }

            23 -> {
                (this.target as RecordingSession).refresh()
                return
            }

            24 -> {
                (this.target as RecordingHandle).completer.set(null)
                return
            }

            21 -> {
                val request = this.target as IntentRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action + " finishing."
                )
                // Completing the result with null releases anyone waiting on it, even though
                // processing of the intent has not finished.
                request.result.complete(null)
                return
            }

            22 -> {
                val retry = (this.target as PairHolder).second as SetupRetry
                // A cancelled retry does nothing. Otherwise the deferred setup is attached to the
                // recorder's ready future and runs on the recorder's executor once that future
                // completes.
                if (!retry.cancelled) {
                    ad_2.a("Recorder", "Retry setupVideo #" + retry.attempt)
                    val input = retry.input
                    val output = retry.output
                    val recorder = retry.recorder
                    recorder.readyFuture().addListener(DeferredAction(retry, input, output, 6), recorder.executor)
                }
                return
            }

            6 -> {
                val service = this.target as KeyboardInputService
                val inputMethod = service.inputMethod
                // pendingFrame is cleared first, so that commands queued from now on can schedule
                // a new frame.
                service.pendingFrame = null
                val commands = service.commands
                val root = service.view
                if (!root.isFocused) {
                    val view: View? = root.rootView.findFocus()
                    // Another text editor holds focus; drop the queued commands.
                    if (view != null && view.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }

                val contents = commands.content
                val count = commands.size
                var changeModalityTo: Boolean? = null
                var changeFocusTo: Boolean? = null

                // The commands are folded in order into two optional decisions. Ordinal 0 sets
                // both decisions to true, and ordinal 1 sets both to false. Ordinals 2 and 3 set
                // focus to whether the command is ShowKeyboard, unless modality was already set to
                // false. For example, ShowKeyboard followed by the other keyboard command leaves
                // focus false.
                for (i in 0 until count) {
                    val command = contents[i] as InputCommand
                    when (command.ordinal) {
                        0 -> {
                            changeModalityTo = true
                            changeFocusTo = changeModalityTo
                        }

                        1 -> {
                            changeModalityTo = false
                            changeFocusTo = changeModalityTo
                        }

                        2, 3 -> {
                            if (changeModalityTo != false) {
                                changeFocusTo = command == InputCommand.ShowKeyboard
                            }
                        }

                        else -> {
                            // An unexpected ordinal returns before the commands are cleared, so
                            // they remain queued.
                            Failures.unreachable()
                            return
                        }
                    }
                }
                commands.clear()

                // When the modality becomes true, input is restarted before the keyboard
                // controller is called. When it becomes false, input is restarted after that call,
                // at the end of the branch.
                if (changeModalityTo == true) {
                    ((inputMethod.manager as LazyValue).getValue() as InputMethodManager).restartInput(
                        inputMethod.view as View
                    )
                }

                // The keyboard controller is called once, with the final focus decision, and only
                // if some command set that decision.
                if (changeFocusTo != null) {
                    if (changeFocusTo == true) ((inputMethod.keyboard as ControllerHolder).controller as c0_2).v()
                    else ((inputMethod.keyboard as ControllerHolder).controller as c0_2).p()
                }

                if (changeModalityTo == false) {
                    ((inputMethod.manager as LazyValue).getValue() as InputMethodManager).restartInput(
                        inputMethod.view as View
                    )
                }
                return
            }

            else -> {
                val source = this.target as AudioCapture
                val state: Int = StateOrdinals.ordinalOf(source.state)
                // Only state ordinal 1 leads to stopCapture, after the state has been set to 1.
                // Ordinal 2 logs a no-op warning, and every other state returns silently.
                if (state != 1) {
                    if (state == 2) {
                        ad_2.k(
                            "AudioSource",
                            "AudioSource is released. Calling stop() is a no-op."
                        )
                        return
                    }
                    return
                }
                source.setState(1)
                source.stopCapture()
                return
            }
        }
    }
}
