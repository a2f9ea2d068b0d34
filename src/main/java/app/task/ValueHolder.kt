package app.task

import android.content.SharedPreferences
import app.node.Node
import app.video.SetupRetry

/** A result that is delivered once it is marked [ready]. */
class PendingResult(private val deliver: Runnable) {
    @JvmField var ready: Boolean = false

    fun dispatch() {
        if (ready) deliver.run()
    }
}

/**
 * Holds [items] for two jobs: a queue persisted to [preferences] under [key] (a live `ArrayDeque<String>`
 * joined with [separator]), or an [ItemMap] of live nodes.
 */
class ValueHolder(
    @JvmField val items: Any?,
    @JvmField val separator: String? = null,
    @JvmField val preferences: SharedPreferences? = null,
    @JvmField val key: String? = null
)

/** A holder's live nodes. */
class ItemMap : LinkedHashMap<Any, Node>()

/** Sets the video up again (kind 6, its only kind) once the recorder is ready. */
class DeferredAction(
    @JvmField val retry: SetupRetry,
    @JvmField val input: Any?,
    @JvmField val output: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() = retry.setUp(input, output)
}
