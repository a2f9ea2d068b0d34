/*
 * Tests KeyParamsDispatcher.parseKey on Tink AEAD key serializations, and the dispatcher's static
 * throw helpers. Top-level builders produce protobuf key bytes with deterministic key material;
 * parse wraps them with a type URL, an output prefix type and an optional ID. The tests then check
 * the resulting Tink key class, parameters and output prefix, or the exact exception class and
 * message for invalid input. Kinds 0 and 3 handle AES-GCM here, 28 AES-EAX and 27 AES-CTR-HMAC.
 */
package app.codec

import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.AesEaxKey
import com.google.crypto.tink.aead.AesEaxParameters
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.proto.AesCtrKey
import com.google.crypto.tink.proto.AesCtrParams
import com.google.crypto.tink.proto.HashType
import com.google.crypto.tink.proto.HmacKey
import com.google.crypto.tink.proto.HmacParams
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.subtle.Hex
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serial.KeySerialization
import com.google.crypto.tink.proto.AesCtrHmacAeadKey as CtrHmacProto
import com.google.crypto.tink.proto.AesEaxKey as EaxProto
import com.google.crypto.tink.proto.AesEaxParams as EaxProtoParams
import com.google.crypto.tink.proto.AesGcmKey as GcmProto

/**
 * Default ID requirement; it follows the one-byte Tink prefix big-endian, so TINK keys show
 * "0111223344" and LEGACY keys "0011223344".
 */
private const val ID = 0x11223344

/**
 * Deterministic key bytes 0, 1, 2, … of length n; tests vary n to hit the size checks.
 */
private fun bytes(n: Int): ByteString = ByteString.copyFrom(ByteArray(n) { it.toByte() })

/**
 * The type URL is built from name, so a name that does not match kind exercises the URL check; a
 * null id gives a serialization with no ID requirement.
 */
private fun parse(kind: Int, name: String, value: ByteString, prefix: OutputPrefixType = OutputPrefixType.TINK, id: Int? = ID): Key? =
    KeyParamsDispatcher(kind).parseKey(KeySerialization("type.googleapis.com/google.crypto.tink.$name", value, prefix, id))

/**
 * Hex of the key's output prefix; the cast expects an AEAD key.
 */
private fun prefix(key: Key?): String = Hex.encode((key as AeadKey).outputPrefix.toByteArray())

/** Asserts that [block] throws exactly [type] with [message]. */
fun expect(type: Class<out Throwable>, message: String?, block: () -> Unit) {
    // Catches any Throwable so the next line can require the exact class; a subclass of type
    // fails.
    val e = assertThrows(Throwable::class.java) { block() }
    assertEquals(type, e.javaClass)
    assertEquals(message, e.message)
}

/**
 * Version defaults to 0, the only one the parser accepts.
 */
private fun gcm(size: Int, version: Int = 0) =
    GcmProto.newBuilder().setVersion(version).setKeyValue(bytes(size)).build().toByteString()

private fun eax(size: Int, iv: Int) = EaxProto.newBuilder().setVersion(0).setKeyValue(bytes(size))
    .setParams(EaxProtoParams.newBuilder().setIvSize(iv)).build().toByteString()

/**
 * The defaults form a key that parses; each rejection case changes one argument from them.
 */
private fun ctrHmac(aes: Int = 16, iv: Int = 16, hmac: Int = 32, tag: Int = 16, hash: HashType = HashType.SHA256) =
    CtrHmacProto.newBuilder().setVersion(0)
        .setAesCtrKey(AesCtrKey.newBuilder().setKeyValue(bytes(aes)).setParams(AesCtrParams.newBuilder().setIvSize(iv)))
        .setHmacKey(HmacKey.newBuilder().setKeyValue(bytes(hmac)).setParams(HmacParams.newBuilder().setHash(hash).setTagSize(tag)))
        .build().toByteString()

@RunWith(RobolectricTestRunner::class)
class KeyParsingTest {
    // IV and tag sizes are fixed at 12 and 16 bytes; only key size and variant vary.
    private fun gcmParams(key: Int, variant: AesGcmParameters.Variant) = AesGcmParameters.builder()
        .setKeySizeBytes(key).setIvSizeBytes(12).setTagSizeBytes(16).setVariant(variant).build()

    @Test
    fun parsesAesGcmKeys() {
        val tink = parse(0, "AesGcmKey", gcm(16))
        assertTrue(tink is AesGcmKey)
        assertEquals(gcmParams(16, AesGcmParameters.Variant.TINK), tink!!.parameters)
        // TINK prefix: byte 01 followed by the ID.
        assertEquals("0111223344", prefix(tink))
        // Kind 3 also parses AES-GCM; RAW with no ID gives the NO_PREFIX variant and an empty
        // prefix.
        val raw = parse(3, "AesGcmKey", gcm(32), OutputPrefixType.RAW, null)
        assertEquals(gcmParams(32, AesGcmParameters.Variant.NO_PREFIX), raw!!.parameters)
        assertEquals("", prefix(raw))
        // LEGACY maps to the CRUNCHY variant, whose prefix starts with byte 00.
        val legacy = parse(0, "AesGcmKey", gcm(16), OutputPrefixType.LEGACY)
        assertEquals(gcmParams(16, AesGcmParameters.Variant.CRUNCHY), legacy!!.parameters)
        assertEquals("0011223344", prefix(legacy))
    }

    @Test
    fun rejectsBadAesGcmKeys() {
        val gse = GeneralSecurityException::class.java
        expect(IllegalArgumentException::class.java, "Wrong type URL in call to AesGcmParameters.parseParameters") {
            // Valid GCM bytes under the EAX type URL fail on the URL, with
            // IllegalArgumentException rather than GeneralSecurityException.
            parse(0, "AesEaxKey", gcm(16))
        }
        // A single byte that is not a valid protobuf message fails at parsing.
        expect(gse, "Parsing AesGcmKey failed") { parse(0, "AesGcmKey", ByteString.copyFrom(byteArrayOf(-1))) }
        expect(gse, "Only version 0 keys are accepted") { parse(0, "AesGcmKey", gcm(16, 1)) }
        expect(InvalidAlgorithmParameterException::class.java,
            "Invalid key size 20; only 16-byte, 24-byte and 32-byte AES keys are supported") { parse(0, "AesGcmKey", gcm(20)) }
        // UNKNOWN_PREFIX has enum number 0 and is refused.
        expect(gse, "Unable to parse OutputPrefixType: 0") { parse(0, "AesGcmKey", gcm(16), OutputPrefixType.UNKNOWN_PREFIX) }
        // Prefix type and ID must agree: RAW with ID 7 and TINK with no ID both fail.
        expect(gse, "Cannot create key with ID requirement with parameters without ID requirement") {
            parse(0, "AesGcmKey", gcm(16), OutputPrefixType.RAW, 7)
        }
        expect(gse, "Cannot create key without ID requirement with parameters with ID requirement") {
            parse(0, "AesGcmKey", gcm(16), OutputPrefixType.TINK, null)
        }
    }

    @Test
    fun parsesAesEaxKeys() {
        val tink = parse(28, "AesEaxKey", eax(16, 16))
        assertTrue(tink is AesEaxKey)
        assertEquals(AesEaxParameters.builder().setKeySizeBytes(16).setIvSizeBytes(16).setTagSizeBytes(16)
            .setVariant(AesEaxParameters.Variant.TINK).build(), tink!!.parameters)
        assertEquals("0111223344", prefix(tink))
        val raw = parse(28, "AesEaxKey", eax(32, 12), OutputPrefixType.RAW, null)
        assertEquals(AesEaxParameters.builder().setKeySizeBytes(32).setIvSizeBytes(12).setTagSizeBytes(16)
            .setVariant(AesEaxParameters.Variant.NO_PREFIX).build(), raw!!.parameters)
        val gse = GeneralSecurityException::class.java
        // EAX accepts an IV of 12 or 16 bytes; 13 is refused.
        expect(gse, "Invalid IV size in bytes 13; acceptable values have 12 or 16 bytes") { parse(28, "AesEaxKey", eax(16, 13)) }
        expect(gse, "Parsing AesEaxcKey failed") { parse(28, "AesEaxKey", ByteString.copyFrom(byteArrayOf(-1))) }
        // Kind 28 also checks the URL and names AesEaxParameters in its message.
        expect(IllegalArgumentException::class.java, "Wrong type URL in call to AesEaxParameters.parseParameters") {
            parse(28, "AesGcmKey", eax(16, 16))
        }
    }

    @Test
    fun parsesAesCtrHmacKeys() {
        val tink = parse(27, "AesCtrHmacAeadKey", ctrHmac())
        assertTrue(tink is AesCtrHmacAeadKey)
        val expected = AesCtrHmacAeadParameters.builder().setAesKeySizeBytes(16).setHmacKeySizeBytes(32).setIvSizeBytes(16)
            .setTagSizeBytes(16).setHashType(AesCtrHmacAeadParameters.HashType.SHA256)
            .setVariant(AesCtrHmacAeadParameters.Variant.TINK).build()
        assertEquals(expected, tink!!.parameters)
        assertEquals("0111223344", prefix(tink))
        // A 12-byte IV is the lower bound and is accepted.
        val shortIv = parse(27, "AesCtrHmacAeadKey", ctrHmac(iv = 12))!!.parameters as AesCtrHmacAeadParameters
        assertEquals(12, shortIv.ivSizeBytes)
        // LEGACY with ID 9 and SHA512, which allows a 64-byte tag.
        val legacy = parse(27, "AesCtrHmacAeadKey", ctrHmac(24, 16, 64, 64, HashType.SHA512), OutputPrefixType.LEGACY, 9)
        assertEquals(AesCtrHmacAeadParameters.builder().setAesKeySizeBytes(24).setHmacKeySizeBytes(64).setIvSizeBytes(16)
            .setTagSizeBytes(64).setHashType(AesCtrHmacAeadParameters.HashType.SHA512)
            .setVariant(AesCtrHmacAeadParameters.Variant.CRUNCHY).build(), legacy!!.parameters)
        // Legacy prefix 00 followed by ID 9 as four big-endian bytes.
        assertEquals("0000000009", prefix(legacy))
    }

    @Test
    fun rejectsBadAesCtrHmacKeys() {
        val gse = GeneralSecurityException::class.java
        val iape = InvalidAlgorithmParameterException::class.java
        val url = "AesCtrHmacAeadKey"
        // Each case puts one field just past its limit: IV below 12, HMAC key below 16, tag below
        // 10 or above 32 for SHA256, unknown hash, and an AES key that is not 16, 24 or 32 bytes.
        expect(gse, "Invalid IV size in bytes 11; IV size must be between 12 and 16 bytes") { parse(27, url, ctrHmac(iv = 11)) }
        expect(iape, "Invalid key size in bytes 15; HMAC key must be at least 16 bytes") { parse(27, url, ctrHmac(hmac = 15)) }
        expect(gse, "Invalid tag size in bytes 9; must be at least 10 bytes") { parse(27, url, ctrHmac(tag = 9)) }
        expect(gse, "Invalid tag size in bytes 33; can be at most 32 bytes for SHA256") { parse(27, url, ctrHmac(tag = 33)) }
        expect(gse, "Unable to parse HashType: 0") { parse(27, url, ctrHmac(hash = HashType.UNKNOWN_HASH)) }
        expect(iape, "Invalid key size 20; only 16-byte, 24-byte and 32-byte AES keys are supported") {
            parse(27, url, ctrHmac(aes = 20))
        }
        expect(gse, "Parsing AesCtrHmacAeadKey failed") { parse(27, url, ByteString.copyFrom(byteArrayOf(-1))) }
        // The CTR-HMAC URL mismatch is reported from the proto serialization's parseKey.
        expect(IllegalArgumentException::class.java, "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey") {
            parse(27, "AesGcmKey", ctrHmac())
        }
    }

    @Test
    fun throwHelpersJoinValuesWithoutSeparator() {
        val gse = GeneralSecurityException::class.java
        // Message and values are joined with no separator: "bad: " + 1 + 2 gives "bad: 12".
        expect(gse, "bad: 12") { KeyParamsDispatcher.throwSecurityWithPair(1, 2, "bad: ") }
        expect(gse, "v=3") { KeyParamsDispatcher.throwSecurityWithValue(3, "v=") }
        // throwIllegalState throws with a null message.
        expect(IllegalStateException::class.java, null) { KeyParamsDispatcher.throwIllegalState() }
        expect(NullPointerException::class.java, "n") { KeyParamsDispatcher.throwNullPointer("n") }
        val sb = StringBuilder("state ")
        // The value is appended to the caller's own StringBuilder, so sb still reads "state 42"
        // after the throw.
        expect(IllegalStateException::class.java, "state 42") { KeyParamsDispatcher.throwIllegalStateFrom(sb, 42) }
        assertEquals("state 42", sb.toString())
        // Same joining as the other helpers, thrown as the program's ReportedException.
        expect(reporting.ReportedException::class.java, "r=7") { KeyParamsDispatcher.throwReported(7, "r=") }
        expect(gse, "s") { KeyParamsDispatcher.throwSecurity("s") }
    }
}
