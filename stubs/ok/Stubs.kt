// Stand-in for a suspend function type: the DataStore update transform.
package ok

fun interface p_2 {
    fun invoke(value: Any?, continuation: fk.i_2): Any?
}
