// Stand-in for Flutter's channel API: handlers, MethodCall, Result, JSON codec and MethodChannel.
package kj

interface b_2 {
    fun f(message: Any?, reply: g2.o0_2)
}

interface n_2 {
    fun onMethodCall(call: m, result: o_2)
}

/** MethodChannel.Result: c success, d notImplemented, e error. */
interface o_2 {
    fun c(result: Any?)

    fun d()

    fun e(code: String, message: String?, details: Any?)
}

class m(@JvmField val a: String, @JvmField val b: Any?)

class k_2 private constructor() {
    companion object {
        @JvmField val a = k_2()
    }
}

class p_2(@JvmField val messenger: bj.b_2, @JvmField val name: String, @JvmField val codec: k_2, @JvmField val taskQueue: Any?) {
    fun b(handler: n_2?) = messenger.setMessageHandler(name, handler)
}
