// Stand-in for the DataStore interface.
package w6

interface f_2 {
    fun getData(): el.i_2

    fun i(transform: ok.p_2, continuation: fk.i_2): Any?
}
