// Stand-ins for Compose runtime's State, a mutable Boolean state and its factory.
package z2

interface s2_2 {
    val value: Any?
}

class MutableState(override var value: Boolean) : s2_2

object r_2 {
    @JvmStatic
    fun v(initial: Boolean) = MutableState(initial)
}
