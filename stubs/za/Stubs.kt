// Stand-in for Play services' RemoteCall.
package za

interface i_2 {
    fun accept(client: Any?, source: Any?)
}
