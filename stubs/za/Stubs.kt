// Stand-in for Play services' RemoteCall.
package za

interface i_2 {
    fun accept(o1: Any?, o2: Any?)
}
