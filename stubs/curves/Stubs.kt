// Stand-in for an animation library's easing curve interface.
package curves

fun interface FloatCurve {
    fun identity(x: Float): Float
}
