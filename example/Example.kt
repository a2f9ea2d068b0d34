package example

import app.codec.KeyParamsDispatcher
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import serial.KeySerialization

/** Builds an AES-GCM key with Tink's protos, parses it and prints its parameters. */
fun main() {
    val value = AesGcmKey.newBuilder().setVersion(0).setKeyValue(ByteString.copyFrom(ByteArray(16))).build().toByteString()
    val key = KeyParamsDispatcher(0).parseKey(
        KeySerialization("type.googleapis.com/google.crypto.tink.AesGcmKey", value, OutputPrefixType.TINK, 0x11223344)
    )
    println(key?.parameters)
}
