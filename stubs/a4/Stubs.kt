// Stand-in for the accessibility bridge's channel message handler.
package a4

class c0_2(@JvmField val z: Any?)
