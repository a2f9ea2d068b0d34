// Stand-in for Compose's MutableVector: a growable array with its size in A.
package b3

@Suppress("UNCHECKED_CAST")
class e_2(@JvmField var y: Array<out Any?>) {
    @JvmField var A: Int = 0

    fun add(element: Any?) {
        // copyOf keeps the array's runtime element type.
        if (A == y.size) y = y.copyOf(maxOf(A * 2, 1))
        (y as Array<Any?>)[A++] = element
    }

    fun remove(element: Any?): Boolean {
        val i = (0 until A).firstOrNull { y[it] == element } ?: return false
        System.arraycopy(y, i + 1, y, i, A - i - 1)
        (y as Array<Any?>)[--A] = null
        return true
    }

    fun h() {
        (y as Array<Any?>).fill(null, 0, A)
        A = 0
    }
}
