// Stand-in for CameraX's lens-facing camera filter.
package p0

class k1(@JvmField val lensFacing: Int)
