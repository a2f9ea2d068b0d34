// Stand-in for Tink's EngineFactory: the provider policy (i_2) and the engine it asks (k_2).
package je

import com.google.crypto.tink.subtle.EngineWrapper
import java.security.Provider

interface i_2 {
    fun h(algorithm: String?): Any?
}

open class k_2(private val wrapper: EngineWrapper<*>) {
    // Tink's wrappers take a null provider as the default one.
    fun e(algorithm: String?, provider: Provider?): Any? = wrapper.getInstance(algorithm, provider)
}
