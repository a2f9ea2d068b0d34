// Stand-in for Tink's key-parser interface and its ProtoKeySerialization (a key's type URL, value, prefix and id).
package serial

import com.google.crypto.tink.Key
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.security.GeneralSecurityException

fun interface KeyParserFunction {
    @Throws(GeneralSecurityException::class)
    fun parseKey(key: KeySerialization): Key?
}

class KeySerialization(
    val typeUrl: String,
    val value: ByteString,
    val outputPrefixType: OutputPrefixType,
    val idRequirement: Int?
)
