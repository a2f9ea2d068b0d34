// Stand-in for a lambda class; tag 4 matches one given entry.
package mi

class a_2(@JvmField val tag: Int, @JvmField val target: Any?) : (Any?) -> Boolean {
    override fun invoke(entry: Any?) = entry === target
}
