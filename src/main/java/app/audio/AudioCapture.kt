package app.audio

/**
 * An audio source. [state] holds the state's ordinal + 1: 1 CONFIGURED, 2 STARTED, 3 RELEASED, so
 * `StateOrdinals.ordinalOf(state)` is the ordinal and stop() moves STARTED to CONFIGURED with `setState(1)`.
 */
class AudioCapture(@JvmField var state: Int, private val stopSending: Runnable) {
    fun setState(value: Int) {
        state = value
    }

    // Stops pushing audio to the consumer.
    fun stopCapture() = stopSending.run()
}
