// Stand-in for EmojiCompat's load state and callbacks; the font loader is not rebuilt.
package c7

class j_2 {
    // 0 LOADING, 1 SUCCEEDED, 2 FAILED.
    private var state = 0
    private val callbacks = ArrayList<f5.h_2>()

    fun c(): Int = state

    fun h(callback: f5.h_2) {
        when (state) {
            1 -> callback.onInitialized()
            2 -> callback.onFailed(null)
            else -> callbacks.add(callback)
        }
    }

    fun onLoaded(succeeded: Boolean) {
        state = if (succeeded) 1 else 2
        callbacks.forEach(::h)
        callbacks.clear()
    }

    companion object {
        private val instance = j_2()

        @JvmStatic
        fun a() = instance
    }
}
