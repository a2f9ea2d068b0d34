package app.shared

import android.content.Intent
import android.graphics.Typeface
import app.emoji.MetadataList
import java.util.concurrent.CompletableFuture

class EmojiMetadata(@JvmField val typeface: Typeface, @JvmField val metadataList: MetadataList)

/** A request to handle [intent]; [result] completes once it is handled or timed out. */
class IntentRequest(@JvmField val intent: Intent) {
    @JvmField val result = CompletableFuture<Void?>()
}
