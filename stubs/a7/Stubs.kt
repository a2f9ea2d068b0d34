// Stand-in for the DataStore transform wrapper that freezes the new data.
package a7

import java.util.Collections
import kotlin.coroutines.Continuation

class c_2(@JvmField val transform: ok.p_2, @JvmField val completion: Continuation<Any?>?, @JvmField val tag: Int) : ok.p_2 {
    override fun invoke(value: Any?, continuation: Continuation<Any?>): Any? =
        transform.invoke(value, continuation).let { if (it is Map<*, *>) Collections.unmodifiableMap(LinkedHashMap(it)) else it }
}
