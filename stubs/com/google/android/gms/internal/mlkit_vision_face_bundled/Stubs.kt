// Stand-ins for helpers repackaged into a Play services library: a CameraX-style logger (ad_2), the
// packed-offset builder (fe_2) and an atomic-reference factory (t0_2).
package com.google.android.gms.internal.mlkit_vision_face_bundled

import android.util.Log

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
