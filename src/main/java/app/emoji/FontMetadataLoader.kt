package app.emoji

import android.content.Context
import android.net.Uri
import app.shared.EmojiMetadata
import java.nio.ByteBuffer

class FontInfo(@JvmField val uri: Uri, @JvmField val resultCode: Int)

/** Told when the metadata is loaded ([b]) or failed ([a]). */
interface LoaderCallback {
    fun b(metadata: EmojiMetadata)
    fun a(throwable: Throwable)
}

/** The bytes of the font's `Emji` metadata map. */
class MetadataList(@JvmField val data: ByteBuffer)

/** Loads emoji metadata from the font [fetcher] hands out; kind 7 is the load. */
class FontMetadataLoader(
    @JvmField val context: Context,
    private val fetcher: () -> FontInfo,
    @JvmField var callback: LoaderCallback?
) {
    @JvmField val lock: Any = Any()

    fun fetchFont(): FontInfo = fetcher()

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
