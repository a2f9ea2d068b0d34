// Stand-in for Tink's AES-CTR-HMAC parameters builder; Tink's own builder makes every check.
package builders

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters

/** [classId] is a selector; callers pass 0. */
class AeadParamsBuilder(val classId: Int) {
    var aesKeySizeBytes: Int? = null
    var hmacKeySizeBytes: Int? = null
    var ivSizeBytes: Int? = null
    var tagSizeBytes: Int? = null
    var hashType: AesCtrHmacAeadParameters.HashType? = null
    var variant: AesCtrHmacAeadParameters.Variant = AesCtrHmacAeadParameters.Variant.NO_PREFIX

    fun build(): AesCtrHmacAeadParameters {
        val builder = AesCtrHmacAeadParameters.builder()
        aesKeySizeBytes?.let { builder.setAesKeySizeBytes(it) }
        hmacKeySizeBytes?.let { builder.setHmacKeySizeBytes(it) }
        ivSizeBytes?.let { builder.setIvSizeBytes(it) }
        tagSizeBytes?.let { builder.setTagSizeBytes(it) }
        return builder.setHashType(hashType).setVariant(variant).build()
    }
}
