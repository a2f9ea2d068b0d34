// Stand-in for Tink's key-parser interface and its ProtoKeySerialization (a key's type URL, value, prefix and id).
package serial

import com.google.crypto.tink.shaded.protobuf.ByteString
import java.security.GeneralSecurityException
import keys.ParsedKey
import proto.PrefixType

fun interface KeyParserFunction {
    @Throws(GeneralSecurityException::class)
    fun parseKey(key: KeySerialization): ParsedKey?
}

class KeySerialization(
    val typeUrl: String,
    val value: ByteString,
    val outputPrefixType: PrefixType,
    val idRequirement: Int?
)
