// Stand-ins for helpers repackaged into a Play services library: a CameraX-style logger (ad_2), the
// packed-offset builder (fe_2), an atomic-reference factory (t0_2), and AndroidX's typeface base (db_2), file
// mapping (eb_2), trace label (jd_2) and emoji metadata reader (v9_2).
package com.google.android.gms.internal.mlkit_vision_face_bundled

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import app.emoji.FontInfo
import app.emoji.MetadataList
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object ad_2 {
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun k(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun l(tag: String, message: String, t: Throwable) {
        Log.w(tag, message, t)
    }
}

/** Packs two floats into one Long: x in the high 32 bits, y in the low. */
object fe_2 {
    @JvmStatic
    fun a(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

object t0_2 {
    @JvmStatic
    fun c(initial: Any?): al.d_2 = al.d_2(initial)
}

/** Builds a typeface from the first font by way of a temporary file. */
open class db_2 {
    open fun b(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
        if (fonts.isEmpty()) return null
        val file = File(context.cacheDir, "font-" + System.nanoTime())
        return try {
            context.contentResolver.openInputStream(fonts[0].uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            Typeface.createFromFile(file)
        } catch (e: Exception) { // IOException or RuntimeException
            null
        } finally {
            file.delete()
        }
    }
}

object eb_2 {
    /** Maps the file behind [uri] read-only; null if it is not file-backed or cannot be read. */
    @JvmStatic
    fun d(context: Context, uri: Uri): ByteBuffer? = try {
        (context.contentResolver.openInputStream(uri) as? FileInputStream)?.use {
            it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.channel.size())
        }
    } catch (e: IOException) {
        null
    }
}

object jd_2 {
    // Trace labels are limited to 127 characters.
    @JvmStatic
    fun c(label: String): String = label.take(127)
}

/** Finds the `Emji` map of an OpenType font's `meta` table. */
object v9_2 {
    @JvmStatic
    fun a(buffer: ByteBuffer): MetadataList {
        val b = buffer.duplicate()
        val tables = b.getShort(4).toInt() and 0xFFFF
        if (tables > 100) throw IOException("Cannot read metadata.")
        for (i in 0 until tables) {
            val record = 12 + 16 * i
            if (b.getInt(record) != 0x6D657461) continue // 'meta'
            val meta = b.getInt(record + 8)
            for (j in 0 until b.getInt(meta + 12)) {
                val map = meta + 16 + 12 * j
                val tag = b.getInt(map)
                if (tag == 0x456D6A69 || tag == 0x656D6A69) { // 'Emji' or 'emji'
                    val start = meta + b.getInt(map + 4)
                    b.limit(start + b.getInt(map + 8)).position(start)
                    return MetadataList(b.slice())
                }
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
