// Stand-in for Flutter's default navigation-channel handler.
package gg

class b_2(@JvmField val tag: Int) : kj.n_2 {
    override fun onMethodCall(call: kj.m, result: kj.o_2) = result.c(null)
}
