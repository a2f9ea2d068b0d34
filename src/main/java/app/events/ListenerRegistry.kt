/*
 * Maps each event type to one listener set; removing a set drops whichever set is stored under its
 * type, under the lock.
 */
package app.events

class EventType(@JvmField val name: String)

class ListenerSet(@JvmField val eventType: EventType)

class ListenerRegistry {
    @JvmField val lock: Any = Any()
    @JvmField val listenerSets = HashMap<EventType, ListenerSet>()

    fun removeListenerSet(set: ListenerSet) {
        synchronized(lock) { listenerSets.remove(set.eventType) }
    }
}
