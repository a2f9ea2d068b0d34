// Stand-ins for a shiftable value: unshifted (j_2), shifted (b_2), and a holder of a shift (i_2).
package id

abstract class d_2

object j_2 : d_2()

class b_2(@JvmField val offset: Long, @JvmField val inner: d_2) : d_2()

open class i_2(private val shift: Long) {
    fun h(): Long = shift
}
