package app.provider

/** Computes its value on the first [getValue] only. */
class LazyValue(private val initializer: () -> Any?) {
    private var done = false
    private var cached: Any? = null

    fun getValue(): Any? {
        if (!done) {
            cached = initializer()
            done = true
        }
        return cached
    }
}
