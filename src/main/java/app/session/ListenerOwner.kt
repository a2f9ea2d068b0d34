package app.session

import app.camera.Connection
import app.events.EventType
import app.events.ListenerRegistry
import kotlinx.coroutines.CoroutineScope

/** Owns listener sets in [registry] while [connection] is open; null [eventTypes] = all types. */
class ListenerOwner(
    @JvmField val registry: ListenerRegistry,
    @JvmField var connection: Connection?,
    @JvmField val eventTypes: HashSet<EventType>?
) {
    fun disconnect() {
        connection?.close()
        connection = null
    }
}

class ScopedComponent(@JvmField val scope: CoroutineScope)

class ScopedController(@JvmField val scope: CoroutineScope)
