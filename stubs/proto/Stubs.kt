// Stand-ins for Tink's generated key protos: thin views over tink-android's real proto classes.
package proto

import com.google.crypto.tink.proto.AesCtrHmacAeadKey
import com.google.crypto.tink.proto.AesCtrKey
import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.HashType
import com.google.crypto.tink.proto.HmacKey
import com.google.crypto.tink.proto.HmacParams
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

// Order fixed: callers map by ordinal.
enum class PrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    fun number(): Int = ordinal
}

class AesGcmKeyProto private constructor(private val key: AesGcmKey) {
    fun version(): Int = key.version

    fun keyValue(): ByteString = key.keyValue

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesGcmKeyProto =
            AesGcmKeyProto(AesGcmKey.parseFrom(value, registry))
    }
}

class AesEaxKeyProto private constructor(private val key: AesEaxKey) {
    fun version(): Int = key.version

    fun keyValue(): ByteString = key.keyValue

    fun params(): IvParamsProto = IvParamsProto(key.params.ivSize)

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesEaxKeyProto =
            AesEaxKeyProto(AesEaxKey.parseFrom(value, registry))
    }
}

class AesCtrHmacAeadKeyProto private constructor(private val key: AesCtrHmacAeadKey) {
    fun version(): Int = key.version

    fun aesCtrKey(): AesCtrKeyProto = AesCtrKeyProto(key.aesCtrKey)

    fun hmacKey(): HmacKeyProto = HmacKeyProto(key.hmacKey)

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesCtrHmacAeadKeyProto =
            AesCtrHmacAeadKeyProto(AesCtrHmacAeadKey.parseFrom(value, registry))
    }
}

class AesCtrKeyProto(private val key: AesCtrKey) {
    fun keyValue(): ByteString = key.keyValue

    fun params(): IvParamsProto = IvParamsProto(key.params.ivSize)
}

class HmacKeyProto(private val key: HmacKey) {
    fun keyValue(): ByteString = key.keyValue

    fun params(): HmacParamsProto = HmacParamsProto(key.params)
}

class HmacParamsProto(private val params: HmacParams) {
    fun tagSize(): Int = params.tagSize

    fun hash(): HashType = params.hash
}

class IvParamsProto(private val size: Int) {
    fun ivSize(): Int = size
}
