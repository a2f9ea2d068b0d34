// Stand-in for Compose's InternalPointerEvent.
package a0

class c_2(@JvmField val changes: t1.p_2, @JvmField val pointerInputEvent: g2.o0_2)
