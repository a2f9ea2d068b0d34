// Stand-in for Compose's LongSparseArray-backed map.
package t1

import android.util.LongSparseArray

class p_2(initialCapacity: Int) {
    constructor(marker: Any?) : this(10)

    private val map = LongSparseArray<Any?>(initialCapacity)

    fun b(key: Long): Any? = map.get(key)

    fun e(key: Long, value: Any?) = map.put(key, value)

    fun f(key: Long) = map.remove(key)
}
