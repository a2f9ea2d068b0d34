// Stand-in for a listener owner; C is the list and its own lock.
package a6

class l0_2 {
    @JvmField val C = ArrayList<Any?>()
}
