// Stand-in for the DataStore interface.
package w6

import kotlin.coroutines.Continuation

interface f_2 {
    fun getData(): el.i_2

    fun i(transform: ok.p_2, continuation: Continuation<Any?>): Any?
}
