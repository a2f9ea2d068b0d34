// Stand-in for Tink's util.Bytes: an immutable byte sequence.
package bytes

class ByteSequence private constructor(private val data: ByteArray) {
    fun toByteArray(): ByteArray = data.copyOf()

    companion object {
        @JvmStatic
        fun wrap(bytes: ByteArray): ByteSequence = ByteSequence(bytes.copyOf())
    }
}
