// Stand-in for a color library's transfer functions: the HLG (primary) and PQ (secondary) curves, written by hand as
// android.graphics.ColorSpace is native.
package color

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow

fun interface TransferFunction {
    fun applyTransferFunction(x: Double): Double
}

class CurveParameters(val a: Double, val b: Double, val c: Double, val d: Double, val e: Double, val f: Double)

/** Each curve is odd: f(-x) = -f(x). */
object TransferCurves {
    @JvmField val primaryCurve = CurveParameters(2.0, 2.0, 1 / 0.17883277, 0.28466892, 0.55991073, -0.685490157)
    @JvmField val secondaryCurve = CurveParameters(-1.555223, 1.860454, 32 / 2523.0, 2413 / 128.0, -2392 / 128.0, 8192 / 1305.0)

    fun encodePrimary(curve: CurveParameters, x: Double): Double = with(curve) {
        val s = if (x < 0) -1.0 else 1.0
        val m = x * s / (f + 1)
        s * (if (m <= 1) (1 / a) * m.pow(1 / b) else (1 / c) * ln(m - d) + e)
    }

    fun decodePrimary(curve: CurveParameters, x: Double): Double = with(curve) {
        val s = if (x < 0) -1.0 else 1.0
        val m = x * s
        (f + 1) * s * (if (m * a <= 1) (m * a).pow(b) else exp((m - e) * c) + d)
    }

    fun encodeSecondary(curve: CurveParameters, x: Double): Double = with(curve) {
        val s = if (x < 0) -1.0 else 1.0
        val m = x * s
        val t = max(-a + d * m.pow(1 / f), 0.0)
        s * (t / (b + (-e) * m.pow(1 / f))).pow(1 / c)
    }

    fun decodeSecondary(curve: CurveParameters, x: Double): Double = with(curve) {
        val s = if (x < 0) -1.0 else 1.0
        val m = x * s
        val t = max(a + b * m.pow(c), 0.0)
        s * (t / (d + e * m.pow(c))).pow(f)
    }
}
