// Stand-in for Compose UI's unit helpers: the Density interface (c_2) and the packed-offset helpers (q_2).
package l5

import java.util.Locale

/** A screen's density and font scale. */
interface c_2 {
    val density: Float
    val fontScale: Float
}

/** Reads the two floats packed in one Long: x in the high 32 bits, y in the low. */
object q_2 {
    @JvmStatic
    fun b(v: Long): Float = Float.fromBits((v ushr 32).toInt())

    @JvmStatic
    fun c(v: Long): Float = Float.fromBits(v.toInt())

    @JvmStatic
    fun g(v: Long): String = "(" + String.format(Locale.ROOT, "%.1f", b(v)) + ", " +
        String.format(Locale.ROOT, "%.1f", c(v)) + ") px/sec"
}
