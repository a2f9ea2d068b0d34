// Stand-ins for Tink's SecretBytes (TaggedValue) and a text library's grapheme-break helpers (TextBreaks).
package common

import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.util.Bytes
import com.google.crypto.tink.util.SecretBytes
import java.text.BreakIterator

/** Secret key bytes; [tag] is a selector, always 1. */
class TaggedValue(val tag: Int, val bytes: Bytes) {
    fun toSecretBytes(): SecretBytes = SecretBytes.copyFrom(bytes.toByteArray(), InsecureSecretKeyAccess.get())
}

object TextBreaks {
    fun following(offset: Int, text: String): Int = graphemes(text).following(offset)

    fun preceding(offset: Int, text: String): Int = graphemes(text).preceding(offset)

    private fun graphemes(text: String): BreakIterator = BreakIterator.getCharacterInstance().apply { setText(text) }
}
