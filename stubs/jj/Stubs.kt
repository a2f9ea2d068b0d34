// Stand-ins for a MethodChannel.Result that keeps the last answer (k_2) and the action bar's menu clicker (j_2).
package jj

open class k_2 : kj.o_2 {
    @JvmField var answer: List<Any?>? = null

    override fun c(result: Any?) {
        answer = listOf("success", result)
    }

    override fun d() {
        answer = listOf("notImplemented")
    }

    override fun e(code: String, message: String?, details: Any?) {
        answer = listOf("error", code, message, details)
    }
}

class j_2(@JvmField val z: Any?)
