// Stand-in for lifecycle-runtime's LifecycleRegistry and lifecycle-process's ProcessLifecycleOwner (AAR-only).
package androidx.lifecycle

/** Holds a state and tells its observers of each event. */
class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, LifecycleEventObserver>()

    override var currentState: State = State.INITIALIZED
        private set

    override fun addObserver(observer: LifecycleObserver) {
        observers[observer] = Lifecycling.lifecycleEventObserver(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        currentState = event.targetState
        for (o in ArrayList(observers.values)) o.onStateChanged(owner, event)
    }
}

/** The whole process's lifecycle; kind 3 is its delayed-pause job. */
class ProcessLifecycleOwner : LifecycleOwner {
    @JvmField var y: Int = 0 // started count
    @JvmField var z: Int = 0 // resumed count
    @JvmField var A: Boolean = true // pause sent
    @JvmField var B: Boolean = true // stop sent
    @JvmField val D = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = D
}
