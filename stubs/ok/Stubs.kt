// Stand-in for a suspend function type: the DataStore update transform.
package ok

import kotlin.coroutines.Continuation

fun interface p_2 {
    fun invoke(value: Any?, continuation: Continuation<Any?>): Any?
}
