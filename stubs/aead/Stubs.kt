// Stand-ins for Tink's AEAD parameter and key builders and its hash-type mapping; each hands on to tink-android's real classes.
package aead

import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AeadParameters
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.AesEaxParameters
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.proto.HashType
import common.TaggedValue
import java.security.GeneralSecurityException

object HashTypes {
    // By name: the proto's ordinals differ from the parameters' hash types.
    fun fromProto(hash: HashType): AesCtrHmacAeadParameters.HashType = when (hash.name) {
        "SHA1" -> AesCtrHmacAeadParameters.HashType.SHA1
        "SHA224" -> AesCtrHmacAeadParameters.HashType.SHA224
        "SHA256" -> AesCtrHmacAeadParameters.HashType.SHA256
        "SHA384" -> AesCtrHmacAeadParameters.HashType.SHA384
        "SHA512" -> AesCtrHmacAeadParameters.HashType.SHA512
        else -> throw GeneralSecurityException("Unable to parse HashType: " + hash.number)
    }
}

interface AeadParams {
    val tinkParameters: AeadParameters
}

class AesGcmParams(keySizeBytes: Int, ivSizeBytes: Int, tagSizeBytes: Int, variant: AesGcmParameters.Variant) : AeadParams {
    override val tinkParameters: AesGcmParameters = AesGcmParameters.builder().setKeySizeBytes(keySizeBytes)
        .setIvSizeBytes(ivSizeBytes).setTagSizeBytes(tagSizeBytes).setVariant(variant).build()
}

class AesEaxParams(keySizeBytes: Int, ivSizeBytes: Int, tagSizeBytes: Int, variant: AesEaxParameters.Variant) : AeadParams {
    override val tinkParameters: AesEaxParameters = AesEaxParameters.builder().setKeySizeBytes(keySizeBytes)
        .setIvSizeBytes(ivSizeBytes).setTagSizeBytes(tagSizeBytes).setVariant(variant).build()
}

class AeadKeyBuilder {
    var aesKeyBytes: TaggedValue? = null
    var hmacKeyBytes: TaggedValue? = null
    var idRequirement: Int? = null
    var parameters: AesCtrHmacAeadParameters? = null

    fun build(): Key = AesCtrHmacAeadKey.builder().setParameters(parameters)
        .setAesKeyBytes(aesKeyBytes?.toSecretBytes()).setHmacKeyBytes(hmacKeyBytes?.toSecretBytes())
        .setIdRequirement(idRequirement).build()
}
