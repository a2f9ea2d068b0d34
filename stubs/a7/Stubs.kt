// Stand-in for the DataStore transform wrapper that freezes the new data.
package a7

import java.util.Collections

class c_2(@JvmField val transform: ok.p_2, @JvmField val completion: fk.i_2?, @JvmField val tag: Int) : ok.p_2 {
    override fun invoke(value: Any?, continuation: fk.i_2): Any? =
        transform.invoke(value, continuation).let { if (it is Map<*, *>) Collections.unmodifiableMap(LinkedHashMap(it)) else it }
}
