// Stand-in for one Flutter class in three roles: message reply, LocalizationChannel, pointer input event.
package g2

open class o0_2(@JvmField var z: Any? = null, @JvmField var A: Any? = null) {
    @JvmField val replies = ArrayList<Any?>()

    open fun l(reply: Any?) {
        replies.add(reply)
    }
}
