// Stand-ins for Kotlin collection helpers (n_2) and a singleton (t_2).
package ak

object n_2 {
    @JvmStatic
    fun Q(list: MutableList<Any?>, predicate: (Any?) -> Boolean): Boolean = list.removeAll(predicate)
}

class t_2 private constructor() {
    companion object {
        @JvmField val y = t_2()
    }
}
