package app.flutter

/** The engine's native entry points; [prefetch] is the entry its creator hands in. */
class EngineJni(private val prefetch: Runnable) {
    fun prefetchDefaultFontManager() = prefetch.run()
}

class LoaderState(@JvmField val jni: EngineJni)

class EngineStarter(@JvmField val state: LoaderState)
