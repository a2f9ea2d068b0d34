// Stand-in for Tink's AES-EAX and AES-GCM key builders, handing on to tink-android's real ones.
package keybuild

import aead.AeadParams
import aead.AesEaxParams
import aead.AesGcmParams
import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AesEaxKey
import com.google.crypto.tink.aead.AesGcmKey
import common.TaggedValue
import java.security.GeneralSecurityException

/** [classId] selects the key kind: 10 EAX, 11 GCM. */
class KeyAssembler(val classId: Int) {
    var keyBytes: TaggedValue? = null
    var idRequirement: Int? = null
    var parameters: AeadParams? = null

    fun buildEaxKey(): Key {
        // Null or non-EAX parameters both give this error; key size and id-requirement checks stay
        // with Tink's builder.
        val p = (parameters as? AesEaxParams)?.tinkParameters ?: throw GeneralSecurityException("Cannot build without parameters")
        return AesEaxKey.builder().setParameters(p).setKeyBytes(keyBytes?.toSecretBytes()).setIdRequirement(idRequirement).build()
    }

    fun buildGcmKey(): Key {
        val p = (parameters as? AesGcmParams)?.tinkParameters ?: throw GeneralSecurityException("Cannot build without parameters")
        return AesGcmKey.builder().setParameters(p).setKeyBytes(keyBytes?.toSecretBytes()).setIdRequirement(idRequirement).build()
    }
}
