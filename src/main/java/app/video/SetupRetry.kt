package app.video

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Executor

class VideoRecorder(@JvmField val executor: Executor) {
    // Its owner sets this once the previous encoder may close.
    @JvmField val encoderSafeToClose: SettableFuture<Void?> = SettableFuture.create()

    fun readyFuture(): ListenableFuture<Void?> = encoderSafeToClose
}

/** A pending retry of the video setup; [attempt] is counted by whoever schedules it. */
class SetupRetry(
    @JvmField val recorder: VideoRecorder,
    @JvmField val input: Any?,
    @JvmField val output: Any?,
    private val setup: (Any?, Any?) -> Unit
) {
    @JvmField var cancelled = false
    @JvmField var attempt = 0

    fun setUp(input: Any?, output: Any?) = setup(input, output)
}

class RecordingSession(private val refreshAction: Runnable) {
    fun refresh() = refreshAction.run()
}

class RecordingHandle(@JvmField val completer: SettableFuture<Void?>)
