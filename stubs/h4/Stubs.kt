// Stand-ins for Compose's pointer input data (a0_2), a pointer's last state (z_2) and PointerInputChange (y_2).
package h4

/** id, uptime, positionOnScreen, position, down, pressure, type, historical, scrollDelta, originalEventPosition. */
class a0_2(
    @JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long, @JvmField val e: Boolean,
    @JvmField val f: Float, @JvmField val g: Int, @JvmField val i: List<*>, @JvmField val j: Long, @JvmField val k: Long,
)

/** uptime, positionOnScreen, down. */
class z_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)

class y_2(
    @JvmField val id: Long, @JvmField val uptimeMillis: Long, @JvmField val position: Long, @JvmField val pressed: Boolean,
    @JvmField val pressure: Float, @JvmField val previousUptimeMillis: Long, @JvmField val previousPosition: Long,
    @JvmField val previousPressed: Boolean, @JvmField val type: Int, @JvmField val historical: List<*>,
    @JvmField val scrollDelta: Long, @JvmField val originalEventPosition: Long,
)
