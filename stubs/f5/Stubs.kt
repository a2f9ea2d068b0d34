// Stand-ins for the emoji font-load state: a constant State (l_2) and the init callback that sets a state (h_2).
package f5

class l_2(override val value: Boolean) : z2.s2_2

class h_2(@JvmField val state: z2.MutableState, @JvmField val owner: Any?) {
    fun onInitialized() {
        state.value = true
    }

    fun onFailed(cause: Throwable?) {
        state.value = false
    }
}
