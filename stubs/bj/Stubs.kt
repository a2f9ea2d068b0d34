// Stand-in for the Flutter engine's binary messenger: keeps each channel's handler.
package bj

open class b_2 {
    @JvmField val handlers = HashMap<String, Any>()

    fun setMessageHandler(channel: String, handler: Any?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
