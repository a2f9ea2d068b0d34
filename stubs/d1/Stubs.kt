// Stand-in for Compose's VelocityTracker: one 1-D tracker per axis.
package d1

class j_2 {
    @JvmField val z = i4.c_2()
    @JvmField val A = i4.c_2()
}
